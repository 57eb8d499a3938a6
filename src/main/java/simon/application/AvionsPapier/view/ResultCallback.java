/*
 * Callback through which a caller receives an integer result code.
 */
package simon.application.AvionsPapier.view;

public interface ResultCallback {
    void onResult(int resultCode);
}
