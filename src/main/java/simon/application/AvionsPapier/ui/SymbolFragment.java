/*
 * Shows the symbol catalog in a list and tells its host that the symbols section is active as soon
 * as it is attached. The adapter is built once in onCreate and set on the AbsListView under
 * android.R.id.list each time the view is created. The host activity must implement
 * SectionSelectionListener, or attachment fails.
 */
package simon.application.AvionsPapier.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import simon.application.AvionsPapier.R;
import simon.application.AvionsPapier.SectionSelectionListener;
import simon.application.AvionsPapier.content.Section;

public class SymbolFragment extends Fragment implements AdapterView.OnItemClickListener {
    private SymbolAdapter adapter;
    private AbsListView list;

    public static SymbolFragment newInstance() {
        return new SymbolFragment();
    }

    public SymbolFragment() {
    }

    /**
     * onAttach runs before onCreate, so the section is reported before any view exists.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            SectionSelectionListener listener = (SectionSelectionListener) activity;
            listener.onSectionSelected(Section.SYMBOLS);
        } catch (ClassCastException e) {
            // Thrown again with a message naming the activity, so the error points at the host
            // that lacks the interface.
            throw new ClassCastException(activity.toString()
                    + " must implement SectionSelectionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate rather than onCreateView so a recreated view reuses the same adapter;
        // getActivity() is non-null here because onAttach has already run.
        adapter = new SymbolAdapter(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_symbol, container, false);

        // Set the adapter
        list = (AbsListView) view.findViewById(android.R.id.list);
        // Using AbsListView lets the layout put either a ListView or a GridView under the
        // framework list id.
        list.setAdapter(adapter);

        // Set OnItemClickListener so we can be notified on item clicks
        list.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long l) {
    }
}
