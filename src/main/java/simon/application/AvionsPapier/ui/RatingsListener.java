/*
 * Volley success callback for the ratings request. It merges the JSON array into PlaneCatalog and,
 * if the fragment's adapter exists, redraws the list.
 */
package simon.application.AvionsPapier.ui;

import com.android.volley.Response;

import org.json.JSONArray;

import simon.application.AvionsPapier.App;
import simon.application.AvionsPapier.content.PlaneCatalog;

class RatingsListener implements Response.Listener<JSONArray> {
	final AirplaneListFragment fragment;

	RatingsListener(AirplaneListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONArray ratings) {
		// App.getInstance() is passed as the context, so this call does not depend on the fragment
		// still being attached.
		PlaneCatalog.applyRatings(ratings, App.getInstance());
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
