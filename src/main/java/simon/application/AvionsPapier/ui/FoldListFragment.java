/*
 * Lists the folds from FoldCatalog and opens FoldStepActivity for the tapped one. On attach it
 * reports the FOLDS section to the host. The adapter is created in onCreate so onCreateView can
 * bind it.
 */
package simon.application.AvionsPapier.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import simon.application.AvionsPapier.FoldStepActivity;
import simon.application.AvionsPapier.R;
import simon.application.AvionsPapier.SectionSelectionListener;
import simon.application.AvionsPapier.content.Section;

/**
 * A fragment representing a list of Items.
 */
public class FoldListFragment extends Fragment implements AdapterView.OnItemClickListener {


	public static FoldListFragment newInstance() {
		return new FoldListFragment();
	}

	private FoldAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement SectionSelectionListener makes attachment fail with a
		// ClassCastException naming the activity.
		try {
			((SectionSelectionListener) activity).onSectionSelected(Section.FOLDS);
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement SectionSelectionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after attachment, so getActivity() is non-null here.
		adapter = new FoldAdapter(this, getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fold, container, false);
		AbsListView mListView = (AbsListView) view.findViewById(android.R.id.list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onDetach() {
		// Adds nothing beyond the framework's own detach.
		super.onDetach();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		Intent i = new Intent(getActivity(), FoldStepActivity.class);
		// The raw list position is passed on. It is the same index FoldAdapter uses in
		// FoldCatalog.folds.
		i.putExtra("KEY_FOLD_INDEX", position);
		startActivity(i);
	}
}
