/*
 * Called with the result code, the owned items and the prices after an inventory query.
 */
package simon.application.AvionsPapier.billing;

public interface InventoryListener {
    void onInventoryResult(BillingResult result, Purchase inventory);
}
