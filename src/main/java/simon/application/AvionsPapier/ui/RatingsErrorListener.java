/*
 * Volley error callback for the ratings request. It does nothing, so a failed request leaves the
 * current ratings as they are.
 */
package simon.application.AvionsPapier.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RatingsErrorListener implements Response.ErrorListener {
	final AirplaneListFragment fragment;

	RatingsErrorListener(AirplaneListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// Errors are ignored
	}
}
