/*
 * Base class for the app's Robolectric tests. Before each test a RatingsServer starts and the
 * JVM's http proxy properties point at it, so the app's HTTP requests reach it. After each test
 * the server and the request queue stop, and the static flags, plane order, plane state and shop
 * item state are put back, since statics live on between tests. The helpers build MainActivity,
 * restart the App, run the main looper and read snackbars.
 */
package simon.application.AvionsPapier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.R;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ratings.RatingsServer;
import simon.application.AvionsPapier.content.Airplane;
import simon.application.AvionsPapier.content.Difficulty;
import simon.application.AvionsPapier.content.Inventory;
import simon.application.AvionsPapier.content.PlaneCatalog;
import simon.application.AvionsPapier.content.ShopCatalog;
import simon.application.AvionsPapier.content.ShopItem;

/**
 * Runs each test against a fresh ratings stand-in, reached through the JVM's proxy setting, and
 * puts the app's static state back as a first start leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The list is copied when the class loads, before any test can sort it.
     */
    private static final List ORIGINAL_ORDER = new ArrayList(PlaneCatalog.planes);
    protected RatingsServer ratings;

    @Before
    public void startRatings() throws IOException {
        // The server is started on port 0, and port() gives the port it actually took.
        ratings = RatingsServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ratings.port()));
    }

    @After
    public void resetState() {
        ratings.stop();
        App.getRequestQueue().stop();
        App.adsEnabled = false;
        App.debugEnabled = false;
        Inventory.restoredFromStore = false;
        PlaneCatalog.ratingsLoaded = false;
        PlaneCatalog.setSortOrder(Difficulty.DIFFICULTY);
        PlaneCatalog.planes.clear();
        PlaneCatalog.planes.addAll(ORIGINAL_ORDER);
        for (Object o : PlaneCatalog.planes) {
            Airplane plane = (Airplane) o;
            plane.rating = -1f;
            plane.price = null;
            // Planes with an inventory item are locked again, and those without one stay open.
            plane.locked = plane.inventory != null;
        }
        for (Object o : ShopCatalog.items) {
            ((ShopItem) o).owned = false;
            ((ShopItem) o).price = null;
        }
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the App again, as a new process would, bringing back what is stored. */
    protected static void restartApp() {
        // The old queue stops before onCreate builds a new one and reloads the stored ratings,
        // prices and purchases.
        App.getRequestQueue().stop();
        ((App) RuntimeEnvironment.getApplication()).onCreate();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 polls of 20 ms make the 10 s limit. When time runs out the method returns without
        // failing, so the next assertion is the one that fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** The text of the snackbar shown in the activity, null without one. */
    protected static CharSequence snackbar(Activity activity) {
        // snackbar_text is the design library's id for the snackbar's text view.
        TextView text = (TextView) activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText();
    }

    protected static int snackbarColor(Activity activity) {
        Spanned text = (Spanned) snackbar(activity);
        // Returns the colour of the first foreground colour span in the snackbar text.
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }
}
