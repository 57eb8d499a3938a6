package simon.application.AvionsPapier.billing;

/**
 * One bought item; its key is the store product id, which is the Inventory key.
 */
public class PurchaseInfo {

    private final String sku;

    public PurchaseInfo(String sku) {
        this.sku = sku;
    }

    public String getKey() {
        return sku;
    }

    public String getSku() {
        return sku;
    }
}
