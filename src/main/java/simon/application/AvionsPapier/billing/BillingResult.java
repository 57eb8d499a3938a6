package simon.application.AvionsPapier.billing;

/**
 * Response code of a billing store request: 0 is a success, -1005 a purchase cancelled by the user.
 */
public class BillingResult {

    private final int response;

    public BillingResult(int response) {
        this.response = response;
    }

    public boolean isFailure() {
        return response != 0;
    }

    public int getResponse() {
        return response;
    }
}
