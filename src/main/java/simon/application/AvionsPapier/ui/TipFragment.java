/*
 * Shows the tips list and tells the host, once attached, that the tips section is active. A new
 * TipAdapter is created every time the view is built and bound to the ListView under the app's own
 * list id, not the framework one.
 */
package simon.application.AvionsPapier.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import simon.application.AvionsPapier.R;
import simon.application.AvionsPapier.SectionSelectionListener;
import simon.application.AvionsPapier.content.Section;

public class TipFragment extends Fragment {
    public static TipFragment newInstance() {
        return new TipFragment();
    }

    public TipFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SectionSelectionListener; the section is reported
        // before any view is created.
        try {
            SectionSelectionListener listener = (SectionSelectionListener) activity;
            listener.onSectionSelected(Section.TIPS);
        } catch (ClassCastException e) {
            // Thrown again with a message naming the activity that lacks the interface.
            throw new ClassCastException(activity.toString()
                    + " must implement SectionSelectionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tip, container, false);

        ListView listView = (ListView) view.findViewById(R.id.list);
        // The adapter is rebuilt with every view, so it keeps no state between view creations.
        listView.setAdapter(new TipAdapter(getActivity()));

        return view;
    }
}
