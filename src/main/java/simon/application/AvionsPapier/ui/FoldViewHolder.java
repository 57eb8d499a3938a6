/*
 * Caches the image and title views of a fold row for reuse, along with the adapter that created
 * it.
 */
package simon.application.AvionsPapier.ui;

import android.widget.ImageView;
import android.widget.TextView;

class FoldViewHolder {
	ImageView image;
	TextView title;
	final FoldAdapter adapter;
	FoldViewHolder(FoldAdapter adapter) {
		this.adapter = adapter;
	}
}
