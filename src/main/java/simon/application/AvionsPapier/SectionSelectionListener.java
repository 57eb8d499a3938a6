package simon.application.AvionsPapier;

import simon.application.AvionsPapier.content.Section;

/**
 * Callback for a section selection.
 */
public interface SectionSelectionListener {
    /**
     * Section selection callback.
     *
     * @param section Section that was selected.
     */
    void onSectionSelected(Section section);
}
