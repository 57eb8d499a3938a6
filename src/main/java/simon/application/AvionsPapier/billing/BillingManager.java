/*
 * Turns BillingStore calls into BillingResult and Purchase objects for the listeners.
 * queryInventory lets the store fill a list of owned product ids and a map from id to price, then
 * builds the PurchaseInfo and PriceEntry lists. It calls the listener before returning. purchase
 * buys one key and reports the result the same way.
 */
package simon.application.AvionsPapier.billing;

import com.android.vending.billing.BillingStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the billing store for the inventory and for purchases. Called on the main thread, it
 * hands each answer to the listener there.
 */
public class BillingManager {

    private final BillingStore store;

    public BillingManager(BillingStore store) {
        this.store = store;
    }

    public void queryInventory(InventoryListener listener) {
        List owned = new ArrayList();
        Map prices = new HashMap();
        int response = store.getInventory(owned, prices);

        List purchases = new ArrayList();
        for (Object sku : owned) {
            purchases.add(new PurchaseInfo((String) sku));
        }
        List priceEntries = new ArrayList();
        for (Object entry : prices.entrySet()) {
            Map.Entry price = (Map.Entry) entry;
            priceEntries.add(new PriceEntry((String) price.getKey(), (String) price.getValue()));
        }
        // The listener runs even when the response is a failure, with whatever the store put in
        // the lists.
        listener.onInventoryResult(new BillingResult(response), new Purchase(purchases, priceEntries));
    }

    public void purchase(String key, PurchaseListener listener) {
        int response = store.buy(key);
        // Response 0 means success; any other code gives the listener a null PurchaseInfo.
        listener.onPurchaseResult(new BillingResult(response), response == 0 ? new PurchaseInfo(key) : null);
    }
}
