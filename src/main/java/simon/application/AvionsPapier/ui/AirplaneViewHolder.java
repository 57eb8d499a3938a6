/*
 * Caches the five views of an airplane row so getView does not look them up again when a row is
 * reused. It also keeps the adapter that created it.
 */
package simon.application.AvionsPapier.ui;

import android.widget.ImageView;
import android.widget.TextView;

class AirplaneViewHolder {
	ImageView image;
	TextView title;
	TextView difficulty;
	TextView rating;
	TextView price;
	final AirplaneAdapter adapter;
	AirplaneViewHolder(AirplaneAdapter adapter) {
		this.adapter = adapter;
	}
}
