package simon.application.AvionsPapier.billing;

public interface PurchaseListener {
    /**
     * @param info the bought item, null on a failure.
     */
    void onPurchaseResult(BillingResult result, PurchaseInfo info);
}
