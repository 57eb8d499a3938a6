package simon.application.AvionsPapier.billing;

public class PriceEntry {

    private final String key;
    private final String price;

    public PriceEntry(String key, String price) {
        this.key = key;
        this.price = price;
    }

    public String getKey() {
        return key;
    }

    // Price formatted by the store, with its currency
    public String getPrice() {
        return price;
    }
}
