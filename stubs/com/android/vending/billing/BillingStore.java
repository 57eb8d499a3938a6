// Stand-in for the app store's billing service: answers as a store where the user has paid for
// nothing (owns nothing, knows no prices, declines every purchase as billing unavailable).
package com.android.vending.billing;

import java.util.List;
import java.util.Map;

public class BillingStore {

    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    /**
     * Fills owned with the product ids the user owns and prices with product id -> formatted
     * price; returns a response code. The stand-in owns nothing and knows no prices.
     */
    public int getInventory(List<String> owned, Map<String, String> prices) {
        return OK;
    }

    /** Asks to buy; returns OK when bought. The stand-in always declines. */
    public int buy(String productId) {
        return BILLING_UNAVAILABLE;
    }
}
