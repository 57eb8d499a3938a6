/*
 * Robolectric tests that start MainActivity and check four things: what the first start shows,
 * which section survives recreation, that values stored through HashPrefs reach the catalogs after
 * a restart, and that a value rewritten straight into shared preferences is ignored. The helpers
 * startMain, idle and restartApp come from AppTest. Within one test, a later startMain sees the
 * state that earlier steps left behind, such as whether the user has opened the drawer.
 */
package simon.application.AvionsPapier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import simon.application.AvionsPapier.content.Airplane;
import simon.application.AvionsPapier.content.Inventory;
import simon.application.AvionsPapier.content.PlaneCatalog;
import simon.application.AvionsPapier.content.ShopCatalog;
import simon.application.AvionsPapier.content.ShopItem;
import simon.application.AvionsPapier.ui.AirplaneListFragment;
import simon.application.AvionsPapier.ui.TipFragment;
import simon.application.AvionsPapier.utils.HashPrefs;

public class StartTest extends AppTest {

    /**
     * The cast fails if the fragment at R.id.navigation_drawer has another type; if it is absent,
     * the null passes the cast and the caller fails on isDrawerOpen.
     */
    private static NavigationDrawerFragment drawer(MainActivity activity) {
        return (NavigationDrawerFragment) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer);
    }

    /** Lets the drawer's slide animation run to its end. */
    private static void settle(MainActivity activity) {
        DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // 100 steps of 16 ms move the main looper on by 1.6 s; computeScroll is called by hand at
        // each step because DrawerLayout advances its settling there, which a view normally
        // reaches while drawing.
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll();
        }
    }

    /** The first start shows the drawer and the airplane list; once opened by the user, the drawer stays shut. */
    @Test
    public void firstStartShowsDrawerUntilTheUserOpensIt() {
        MainActivity activity = startMain();
        assertEquals("Airplanes", activity.getTitle().toString());
        Fragment section = activity.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(section instanceof AirplaneListFragment);
        // The list holds one row per plane in the catalog, with none filtered out.
        assertEquals(PlaneCatalog.planes.size(), ((ListView) activity.findViewById(android.R.id.list)).getCount());
        assertTrue(drawer(activity).isDrawerOpen());

        // Choosing a section closes the drawer, but this does not count as the user opening it, so
        // the next start (61) still shows it open.
        activity.findViewById(R.id.item_airplanes).performClick();
        settle(activity);
        assertFalse(drawer(activity).isDrawerOpen());
        assertTrue(drawer(startMain()).isDrawerOpen());

        // Opening the drawer through the home button is what marks it as seen: it is open now, and
        // a fresh start keeps it shut.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(activity);
        assertTrue(drawer(activity).isDrawerOpen());
        assertFalse(drawer(startMain()).isDrawerOpen());
    }

    /** The chosen section survives the activity's recreation. */
    @Test
    public void chosenSectionSurvivesRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.item_tips).performClick();
        // The click's fragment change must be run before recreate, so that TipFragment is the
        // fragment that gets restored.
        idle();
        controller.recreate();
        idle();
        MainActivity activity = controller.get();
        assertEquals("Tips", activity.getTitle().toString());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof TipFragment);
        assertFalse(drawer(activity).isDrawerOpen());
    }

    /** Stored ratings, prices and purchases come back at the next start. */
    @Test
    public void storedStateComesBackAtStart() {
        Context context = RuntimeEnvironment.getApplication();
        // storeVerified writes the value in the form that the app's readers accept, unlike the raw
        // write in the last test.
        HashPrefs.storeVerified("notes", "{\"101\":\"4.5\"}", context);
        HashPrefs.storeVerified("prix", "{\"pack_2\":\"1,99 €\",\"airplane_phoenix\":\"0,99 €\"}", context);
        HashPrefs.storeVerified("achats", "[\"pack_2\"]", context);
        // The catalogs hold loaded state, so they must be rebuilt for the stored values to be
        // read.
        restartApp();

        MainActivity activity = startMain();
        assertEquals(4.5f, ((Airplane) PlaneCatalog.planesById.get(101)).rating, 0f);
        Airplane phoenix = (Airplane) PlaneCatalog.planesByKey.get(Inventory.AIRPLANE_PHOENIX.key);
        // Only pack_2 is bought, so phoenix stays locked with its stored price, while marlin is
        // unlocked through the pack.
        assertTrue(phoenix.locked);
        assertEquals("0,99 €", phoenix.price);
        assertFalse(((Airplane) PlaneCatalog.planesByKey.get(Inventory.AIRPLANE_MARLIN.key)).locked);
        ShopItem pack = (ShopItem) ShopCatalog.itemsByKey.get(Inventory.PACK_DART.key);
        assertTrue(pack.owned);
        assertEquals("1,99 €", pack.price);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        TextView stars = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_airplane_rating);
        assertEquals("\u2605\u2605\u2605\u2605\u2605", stars.getText().toString());
    }

    /** A stored value changed outside the app reads as absent. */
    @Test
    public void tamperedValueReadsAsAbsent() {
        Context context = RuntimeEnvironment.getApplication();
        PlaneCatalog.saveVote(context, 101, true);
        assertEquals(Boolean.TRUE, PlaneCatalog.getVote(context, 101));

        // This writes under the key storeVerified would use for "votes", but as a plain value
        // without the verification, so the read that follows must treat it as missing rather than
        // returning false.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(HashPrefs.hash("votes" + App.getDeviceInfo()), "{\"101\":false}").commit();
        assertNull(PlaneCatalog.getVote(context, 101));
    }
}
