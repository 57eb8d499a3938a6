package simon.application.AvionsPapier;

/**
 * Interface implemented by fetchable fragments.
 */
public interface Refreshable {
    /**
     * Refreshes the fetchable fragment components.
     */
    void refresh();
}
