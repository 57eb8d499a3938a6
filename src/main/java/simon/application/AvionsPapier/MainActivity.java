/*
 * Hosts the navigation drawer, the section fragment and the ad banner, and holds the
 * BillingManager used for the inventory and purchases. The drawer calls
 * onNavigationDrawerItemSelected, which puts a new fragment for the chosen section into the
 * container, and onSectionSelected sets the title. The inventory is queried once the layout and
 * banner are in place, with the answer going to MainInventoryListener. requestPurchase buys an
 * Inventory item, and removeBanner takes the banner out of its parent.
 */
package simon.application.AvionsPapier;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.android.vending.billing.BillingStore;
import com.google.android.gms.ads.AdView;

import simon.application.AvionsPapier.billing.BillingManager;
import simon.application.AvionsPapier.content.Inventory;
import simon.application.AvionsPapier.content.Section;
import simon.application.AvionsPapier.ui.AirplaneListFragment;
import simon.application.AvionsPapier.ui.FoldListFragment;
import simon.application.AvionsPapier.ui.ShopFragment;
import simon.application.AvionsPapier.ui.SymbolFragment;
import simon.application.AvionsPapier.ui.TipFragment;
import simon.application.AvionsPapier.utils.AdHelper;

/**
 * The launcher: the navigation drawer, the section shown in the container and the ad banner.
 */
public class MainActivity extends AppCompatActivity implements NavigationDrawerCallbacks, SectionSelectionListener {

    BillingManager billingManager;
    private AdView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingManager = new BillingManager(new BillingStore());
        // The drawer fragment selects the first section while this layout is inflated
        setContentView(R.layout.activity_main);

        NavigationDrawerFragment navigationDrawerFragment =
                (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        navigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        banner = AdHelper.createBannerAd(this, (ViewGroup) findViewById(R.id.content_frame));
        queryInventory();
    }

    @Override
    public void onNavigationDrawerItemSelected(Section section) {
        Fragment fragment;
        switch (section) {
            case FOLDS:
                fragment = FoldListFragment.newInstance();
                break;
            case SYMBOLS:
                fragment = SymbolFragment.newInstance();
                break;
            case TIPS:
                fragment = TipFragment.newInstance();
                break;
            case SHOP:
                fragment = ShopFragment.newInstance();
                break;
            // Any section not listed above gets the airplane list.
            default:
                fragment = AirplaneListFragment.newInstance();
        }
        // replace drops the previous section's fragment, so the container holds one section at a
        // time.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onSectionSelected(Section section) {
        setTitle(section.titleRes);
    }

    public void queryInventory() {
        billingManager.queryInventory(new MainInventoryListener(this));
    }

    public void requestPurchase(Inventory item) {
        // The item is bought by its key, the store product id, and the answer goes to
        // MainPurchaseListener.
        billingManager.purchase(item.key, new MainPurchaseListener(this));
    }

    public void removeBanner() {
        // A second call finds banner null and does nothing. The banner is taken out of whatever
        // parent it has at that moment.
        if (banner != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
            banner = null;
        }
    }
}
