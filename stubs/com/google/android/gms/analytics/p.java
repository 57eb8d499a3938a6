// Stand-in for the analytics SDK's event hit builder: builds a hit as a map of category, action, label.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class p {

    private String category;
    private String action;
    private String label;

    /** Sets the category. */
    public p a(String category) {
        this.category = category;
        return this;
    }

    /** Sets the action. */
    public p b(String action) {
        this.action = action;
        return this;
    }

    /** Sets the label. */
    public p c(String label) {
        this.label = label;
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("category", category);
        hit.put("action", action);
        hit.put("label", label);
        return hit;
    }
}
