// Stand-in for the analytics SDK's tracker: "sends" a hit by writing it to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    /** Sends the hit. */
    public void a(Map<String, String> hit) {
        Log.i("Tracker", String.valueOf(hit));
    }
}
