package simon.application.AvionsPapier;

import simon.application.AvionsPapier.content.Section;

/**
 * Callbacks interface that all activities using a {@link NavigationDrawerFragment} must implement.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationDrawerItemSelected(Section section);
}
