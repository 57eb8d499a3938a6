package simon.application.AvionsPapier.billing;

import java.util.List;

/**
 * The inventory answered by the billing store: the owned items and the known prices.
 */
public class Purchase {

    private final List purchases;
    private final List prices;

    public Purchase(List purchases, List prices) {
        this.purchases = purchases;
        this.prices = prices;
    }

    // PurchaseInfo of each owned item
    public List getPurchases() {
        return purchases;
    }

    // PriceEntry of each item
    public List getPrices() {
        return prices;
    }
}
