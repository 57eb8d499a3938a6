// Stand-in for the app store's billing service: answers as a store where the user has paid for
// nothing (owns nothing, declines every purchase as billing unavailable), but knows the price of
// each product the app sells.
package com.android.vending.billing;

import java.util.List;
import java.util.Map;

public class BillingStore {

    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    /** The stand-in's price list: each product id the app sells, then its formatted price. */
    private static final String[] PRICES = {
            "unlock_all", "$4.99", "remove_ads", "$1.99",
            "pack_1", "$1.49", "pack_2", "$1.49", "pack_3", "$1.49", "pack_4", "$1.49",
            "airplane_phoenix", "$0.99", "airplane_albatross", "$0.99", "airplane_mantaray", "$0.99",
            "airplane_marlin", "$0.99", "airplane_speeder", "$0.99", "airplane_bottlenose", "$0.99",
            "airplane_redwood", "$0.99", "airplane_seagull", "$0.99", "airplane_kingfisher", "$0.99",
            "airplane_pipe", "$0.99", "airplane_helicopter", "$0.99", "airplane_ketch", "$0.99"};

    /**
     * Fills owned with the product ids the user owns and prices with product id -> formatted
     * price; returns a response code. The stand-in owns nothing.
     */
    public int getInventory(List<String> owned, Map<String, String> prices) {
        for (int i = 0; i < PRICES.length; i += 2) {
            prices.put(PRICES[i], PRICES[i + 1]);
        }
        return OK;
    }

    /** Asks to buy; returns OK when bought. The stand-in always declines. */
    public int buy(String productId) {
        return BILLING_UNAVAILABLE;
    }
}
