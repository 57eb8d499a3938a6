/*
 * Shows the airplane catalogue as a list that can be re-sorted from the options menu, and fetches
 * remote ratings once with Volley. The host activity is told the AIRPLANES section is showing as
 * soon as the fragment attaches. The adapter is built in onCreate, before onCreateView binds it to
 * the list, and it reads PlaneCatalog.planes directly. Rating responses and refresh() both redraw
 * the list through that adapter. Tapping a row either asks MainActivity for a purchase or opens
 * AirplaneStepActivity, depending on the airplane's locked flag.
 */
package simon.application.AvionsPapier.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.volley.toolbox.JsonArrayRequest;

import simon.application.AvionsPapier.AirplaneStepActivity;
import simon.application.AvionsPapier.App;
import simon.application.AvionsPapier.MainActivity;
import simon.application.AvionsPapier.R;
import simon.application.AvionsPapier.Refreshable;
import simon.application.AvionsPapier.SectionSelectionListener;
import simon.application.AvionsPapier.content.Airplane;
import simon.application.AvionsPapier.content.Difficulty;
import simon.application.AvionsPapier.content.PlaneCatalog;
import simon.application.AvionsPapier.content.Section;

public class AirplaneListFragment extends Fragment implements AdapterView.OnItemClickListener, Refreshable {

	public static AirplaneListFragment newInstance() {
		return new AirplaneListFragment();
	}

	/**
	 * Package-private so RatingsListener can notify it; it stays null until onCreate runs, which
	 * is why refresh and the listener check for null.
	 */
	AirplaneAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast fails for a host that does not implement SectionSelectionListener, and the
		// rethrown exception names that activity.
		try {
			((SectionSelectionListener) activity).onSectionSelected(Section.AIRPLANES);
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement SectionSelectionListener");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels every queued request tagged "RATING", so Volley will not deliver a late response
		// to a destroyed fragment.
		App.getRequestQueue().cancelAll("RATING");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new AirplaneAdapter(this, getActivity());
		// Runs after the adapter exists, because RatingsListener notifies that adapter when the
		// response arrives.
		loadRatings();
	}

	private void loadRatings() {
		// Skips the network call when PlaneCatalog already reports updated ratings.
		if (PlaneCatalog.ratingsLoaded) {
			return;
		}
		String url = "http://www.paper-planes.example/android/apiAndroid.php?app=avions&method=getRatings";
		JsonArrayRequest request = new JsonArrayRequest(url, new RatingsListener(this), new RatingsErrorListener(this));
		// The tag has to match the one cancelled in onDestroy.
		request.setTag("RATING");
		App.getRequestQueue().add(request);
	}

	@Override
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this, onCreateOptionsMenu and the sort items are never used.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_airplane, container, false);

		// Set listview adapter
		AbsListView mListView = (AbsListView) rootView.findViewById(android.R.id.list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		Airplane airplane = this.adapter.getAirplane(position);
		// A set locked flag sends the inventory item to MainActivity.requestPurchase; otherwise the
		// airplane id is passed to AirplaneStepActivity under "KEY_AIRPLANE_ID".
		if (airplane.locked) {
			((MainActivity) getActivity()).requestPurchase(airplane.inventory);
		} else {
			Intent intent = new Intent(getActivity(), AirplaneStepActivity.class);
			intent.putExtra("KEY_AIRPLANE_ID", airplane.id);
			startActivity(intent);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.airplanes, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each sort item stores a Difficulty mode in PlaneCatalog. An unknown id changes no mode
		// but still redraws the list.
		switch (item.getItemId()) {
			case R.id.action_sort_difficulty:
				PlaneCatalog.setSortOrder(Difficulty.DIFFICULTY);
				break;
			case R.id.action_sort_rating:
				PlaneCatalog.setSortOrder(Difficulty.RATING);
				break;
			case R.id.action_sort_alphabetical:
				PlaneCatalog.setSortOrder(Difficulty.ALPHABETICAL);
				break;
		}
		adapter.notifyDataSetChanged();
		// Forces onPrepareOptionsMenu to run again so the check marks follow the new mode.
		getActivity().invalidateOptionsMenu();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Every sort item is cleared first, so exactly one item ends up checked for the current
		// mode.
		menu.findItem(R.id.action_sort_alphabetical).setChecked(false);
		menu.findItem(R.id.action_sort_rating).setChecked(false);
		menu.findItem(R.id.action_sort_difficulty).setChecked(false);
		switch (PlaneCatalog.getSortOrder()) {
			case ALPHABETICAL:
				menu.findItem(R.id.action_sort_alphabetical).setChecked(true); break;
			case RATING:
				menu.findItem(R.id.action_sort_rating).setChecked(true); break;
			case DIFFICULTY:
				menu.findItem(R.id.action_sort_difficulty).setChecked(true); break;
		}
	}
}
