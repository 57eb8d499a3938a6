/*
 * Robolectric tests for in-app purchases, restoring them, shop prices, code redemption and the ad
 * banner. Each purchase test replaces MainActivity.billingManager with a BillingManager over a
 * BillingStore subclass, which returns chosen codes and records what it was asked. The test then
 * taps rows in the airplane or shop list, or drawer entries. Outcomes are read from shared state
 * after idle(): snackbar text and colour, the locked flag on planes, ShopItem.owned and price,
 * values stored through HashPrefs, the last Tracker log line, and whether an AdView child is
 * present in content_frame.
 */
package simon.application.AvionsPapier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingStore;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import simon.application.AvionsPapier.billing.BillingManager;
import simon.application.AvionsPapier.content.Airplane;
import simon.application.AvionsPapier.content.Inventory;
import simon.application.AvionsPapier.content.PlaneCatalog;
import simon.application.AvionsPapier.content.ShopCatalog;
import simon.application.AvionsPapier.content.ShopItem;
import simon.application.AvionsPapier.utils.HashPrefs;

public class ShopTest extends AppTest {

    /**
     * Row positions in the shop list, which are also indices into ShopCatalog.items. FULL is
     * bought as unlock_all and PACK_1 as pack_1.
     */
    private static final int FULL = 0, REMOVE_ADS = 1, PACK_1 = 2, PACK_2 = 3;

    /** A test store answering buy and getInventory with the given codes; records what it is asked. */
    private static class Store extends BillingStore {
        /**
         * buy returns buyAnswer and getInventory returns inventoryAnswer. The tests use 0 where
         * the app reports success and 6 where it reports an inventory error. bought keeps ids in
         * call order. owned and prices are what getInventory hands back, and inventoryCalls counts
         * its calls.
         */
        final int buyAnswer, inventoryAnswer;
        final List<String> bought = new ArrayList<>();
        final List<String> owned = new ArrayList<>();
        final Map<String, String> prices = new HashMap<>();
        int inventoryCalls;

        Store(int buyAnswer, int inventoryAnswer) {
            this.buyAnswer = buyAnswer;
            this.inventoryAnswer = inventoryAnswer;
        }

        @Override
        public int buy(String id) {
            bought.add(id);
            return buyAnswer;
        }

        @Override
        public int getInventory(List<String> owned, Map<String, String> prices) {
            inventoryCalls++;
            // Adds to the caller's containers rather than returning new ones, so the app reads
            // them as filled-in results.
            owned.addAll(this.owned);
            prices.putAll(this.prices);
            return inventoryAnswer;
        }
    }

    /** A locked airplane and a shop item ask the store; a cancel says nothing, the stand-in's decline a red code. */
    @Test
    public void lockedAirplaneAndShopItemAskTheStore() {
        MainActivity activity = startMain();
        List<String> asked = new ArrayList<>();
        // The first buy returns -1005, which the app treats silently, as a cancel. Later calls
        // fall through to BillingStore's own buy, whose result the app shows as error 3.
        activity.billingManager = new BillingManager(new BillingStore() {
            @Override
            public int buy(String id) {
                asked.add(id);
                return asked.size() == 1 ? -1005 : super.buy(id);
            }
        });
        // At start the container shows the airplane list in catalogue order, so a plane's index in
        // planes is its row position.
        int phoenix = PlaneCatalog.planes.indexOf(plane("airplane_phoenix"));
        tap(activity, phoenix);
        assertEquals(Arrays.asList("airplane_phoenix"), asked);
        assertNull(snackbar(activity));

        openShop(activity);
        tap(activity, PACK_1);
        assertEquals(Arrays.asList("airplane_phoenix", "pack_1"), asked);
        assertEquals(activity.getString(R.string.snack_purchase_error, 3), snackbar(activity).toString());
        assertEquals(0xFFFF4444, snackbarColor(activity));
        // A failed purchase unlocks nothing and stores nothing.
        assertTrue(plane("airplane_phoenix").locked);
        assertFalse(stored("achats").contains("pack_1"));
    }

    /** A paid pack, then a paid full unlock: stored, unlocked, inventory asked again, blue thanks, tracked, banner gone only for the full unlock. */
    @Test
    public void paidPurchasesUnlockTheirContent() {
        MainActivity activity = startMain();
        Store store = new Store(0, 0);
        activity.billingManager = new BillingManager(store);
        openShop(activity);
        ShopItem pack = (ShopItem) ShopCatalog.items.get(PACK_1);
        tap(activity, PACK_1);
        // A successful buy is followed by one inventory request, and a second purchase makes it
        // two.
        assertEquals(1, store.inventoryCalls);
        assertEquals(activity.getString(R.string.snack_purchased), snackbar(activity).toString());
        assertEquals(0xFF33B5E5, snackbarColor(activity));
        // Set equality requires that pack_1 unlocks exactly these three planes and none of the
        // others.
        assertEquals(new HashSet<>(Arrays.asList("airplane_phoenix", "airplane_albatross", "airplane_mantaray")),
                unlockedKeys());
        assertTrue(pack.owned);
        assertEquals("\u2713", price(activity, PACK_1));
        // The banner stays after a pack. It is gone only once the full unlock has been bought.
        assertNotNull(banner(activity));
        assertTrue(lastTracked().contains("Purchase succeeded") && lastTracked().contains("pack_1"));

        tap(activity, FULL);
        assertEquals(Arrays.asList("pack_1", "unlock_all"), store.bought);
        assertEquals(2, store.inventoryCalls);
        assertEquals(PlaneCatalog.planesByKey.keySet(), unlockedKeys());
        for (Object item : ShopCatalog.items) {
            assertTrue(((ShopItem) item).owned);
        }
        assertNull(banner(activity));
        assertTrue(lastTracked().contains("unlock_all"));
        // The stored value holds each bought id in double quotes.
        assertTrue(stored("achats").contains("\"pack_1\"") && stored("achats").contains("\"unlock_all\""));
    }

    /** The drawer's restore stores purchases and prices, unlocks the owned pack and redraws the list. */
    @Test
    public void restorePurchasesFromTheDrawer() {
        MainActivity activity = startMain();
        Store store = new Store(0, 0);
        store.owned.add("pack_2");
        store.prices.put("airplane_phoenix", "0,99 €");
        activity.billingManager = new BillingManager(store);
        // A one-element array lets the anonymous observer count redraws, since a captured local
        // must be effectively final.
        int[] redraws = {0};
        list(activity).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        activity.findViewById(R.id.item_inapp).performClick();
        idle();
        // A drawer restore asks the store for its inventory exactly once.
        assertEquals(1, store.inventoryCalls);
        assertTrue(redraws[0] > 0);
        assertTrue(stored("achats").contains("\"pack_2\""));
        assertTrue(stored("prix").contains("0,99 €"));
        // Owning pack_2 unlocks exactly these three planes, and a successful restore shows no
        // snackbar.
        assertEquals(new HashSet<>(Arrays.asList("airplane_marlin", "airplane_speeder", "airplane_bottlenose")),
                unlockedKeys());
        assertTrue(((ShopItem) ShopCatalog.items.get(PACK_2)).owned);
        View marlin = row(activity, PlaneCatalog.planes.indexOf(plane("airplane_marlin")));
        assertEquals(View.GONE, marlin.findViewById(R.id.item_airplane_price).getVisibility());
        assertNull(snackbar(activity));
    }

    /** A failed restore is silent while the store never answered, then shows a red snackbar with its code. */
    @Test
    public void failedRestoreIsSilentOnlyTheFirstTime() {
        MainActivity activity = startMain();
        // Inventory.restoredFromStore is set false so that the first restore failure, with code 6,
        // stays silent. The next failure shows the code.
        Inventory.restoredFromStore = false; // as when the start's inventory got no answer
        activity.billingManager = new BillingManager(new Store(0, 6));
        activity.findViewById(R.id.item_inapp).performClick();
        idle();
        assertNull(snackbar(activity));
        activity.findViewById(R.id.item_inapp).performClick();
        idle();
        assertEquals(activity.getString(R.string.snack_inventory_error, 6), snackbar(activity).toString());
        assertEquals(0xFFFF4444, snackbarColor(activity));
    }

    /** The shop shows the known price, else the currency symbol, or a check mark; an owned item says so and asks nothing. */
    @Test
    public void shopShowsPricesAndOwnedItems() {
        MainActivity activity = startMain();
        ((ShopItem) ShopCatalog.items.get(PACK_1)).price = "1,99 €";
        ((ShopItem) ShopCatalog.items.get(REMOVE_ADS)).owned = true;
        Store store = new Store(0, 0);
        activity.billingManager = new BillingManager(store);
        openShop(activity);
        assertEquals(ShopCatalog.items.size(), list(activity).getAdapter().getCount());
        // FULL has no known price, so it shows the default locale's currency symbol. An owned item
        // shows a check mark, and a set price is shown as given.
        assertEquals(Currency.getInstance(Locale.getDefault()).getSymbol(), price(activity, FULL));
        assertEquals("\u2713", price(activity, REMOVE_ADS));
        assertEquals("1,99 €", price(activity, PACK_1));

        // Tapping an owned item shows the already-owned message and never calls buy.
        tap(activity, REMOVE_ADS);
        assertEquals(activity.getString(R.string.snack_purchase_already), snackbar(activity).toString());
        assertTrue(store.bought.isEmpty());
    }

    /** The redeem dialog ignores the keyboard action on an empty field; a wrong code is checked 3 s later, then the controls come back. */
    @Test
    public void wrongRedeemCodeGivesTheControlsBack() {
        MainActivity activity = startMain();
        openShop(activity);
        shadowOf(activity).clickMenuItem(R.id.action_redeem);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.dialog_redeem_input);
        View button = dialog.findViewById(R.id.dialog_redeem_button);
        View progress = dialog.findViewById(R.id.dialog_redeem_progress);

        // The keyboard's Done on an empty field starts nothing: the button stays, the progress
        // stays hidden and the field stays enabled.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertNotEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(input.isEnabled());

        input.setText("wrong");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // 2900 ms after a wrong code, the check is still running, so progress is shown and the
        // button and field are disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertNotEquals(View.VISIBLE, button.getVisibility());
        assertFalse(input.isEnabled());

        // At 3000 ms in total the check ends: the controls come back, the dialog stays open and
        // the banner remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(input.isEnabled());
        assertTrue(dialog.isShowing());
        assertFalse(App.adsEnabled);
        assertNotNull(banner(activity));
    }

    /** The banner sits under the content once loaded while ads are on; a stored remove_ads brought back at start leaves none. */
    @Test
    public void bannerOnlyWhileAdsAreOn() {
        MainActivity activity = startMain();
        View banner = banner(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewGroup frame = activity.findViewById(R.id.content_frame);
        // The banner must be the last child of content_frame.
        assertEquals(frame.getChildCount() - 1, frame.indexOfChild(banner));

        App app = (App) RuntimeEnvironment.getApplication();
        // A verified remove_ads purchase is stored and the app restarted, so the stored purchase
        // is read at start and no banner is added.
        HashPrefs.storeVerified("achats", "[\"remove_ads\"]", app);
        restartApp();
        assertNull(banner(startMain()));
    }

    private static Airplane plane(String key) {
        return (Airplane) PlaneCatalog.planesByKey.get(key);
    }

    /**
     * Keys of every plane whose locked flag is false.
     */
    private static Set<Object> unlockedKeys() {
        Set<Object> keys = new HashSet<>();
        for (Object key : PlaneCatalog.planesByKey.keySet()) {
            if (!plane((String) key).locked) {
                keys.add(key);
            }
        }
        return keys;
    }

    private static String stored(String key) {
        // String.valueOf turns a missing value into the text "null", so contains checks on it fail
        // instead of throwing.
        return String.valueOf(HashPrefs.getVerifiedValue(key, null, RuntimeEnvironment.getApplication()));
    }

    private static String lastTracked() {
        // Reads the newest Tracker log message. With no such log, get(-1) throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tracker");
        return logs.get(logs.size() - 1).msg;
    }

    private static void openShop(Activity activity) {
        activity.findViewById(R.id.item_shop).performClick();
        idle();
    }

    private static ListView list(Activity activity) {
        // Searches only inside the container, so it finds the list of the fragment now shown.
        return activity.findViewById(R.id.container).findViewById(android.R.id.list);
    }

    private static void tap(Activity activity, int position) {
        // Clicks with a null view, using the position as the id as well.
        list(activity).performItemClick(null, position, position);
        idle();
    }

    private static View row(Activity activity, int position) {
        ListView list = list(activity);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String price(Activity activity, int position) {
        return text(row(activity, position), R.id.item_shop_price);
    }

    private static View banner(Activity activity) {
        // Looks only at direct children of content_frame. Returns null when no AdView is present.
        ViewGroup frame = activity.findViewById(R.id.content_frame);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof AdView) {
                return frame.getChildAt(i);
            }
        }
        return null;
    }
}
