package simon.application.AvionsPapier;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.Tracker;

import simon.application.AvionsPapier.content.Inventory;
import simon.application.AvionsPapier.content.PlaneCatalog;

/**
 * The application: holds the request queue and the tracker, and brings back the stored state.
 */
public class App extends Application {

    private static App instance;
    private static RequestQueue requestQueue;

    public static Tracker tracker;
    /**
     * Set when everything is unlocked; either flag turns the ads off.
     */
    public static boolean adsEnabled;
    /**
     * Set when the ads are removed.
     */
    public static boolean debugEnabled;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * A stable description of the device, which salts the stored values.
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.DEVICE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        requestQueue = Volley.newRequestQueue(this);
        tracker = new Tracker();
        // Stored ratings, prices and purchases come back before any screen shows them
        PlaneCatalog.restoreRatings(this);
        Inventory.retrievePrices(this);
        Inventory.applyPurchases(this);
        Inventory.refreshStates(this);
    }
}
