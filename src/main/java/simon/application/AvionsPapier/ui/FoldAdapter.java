/*
 * Binds FoldCatalog.folds to list rows, each showing the fold's image, loaded through Picasso and
 * fitted inside the view, and its title. Views are reused through FoldViewHolder tags, and the
 * count always follows the current catalogue size.
 */
package simon.application.AvionsPapier.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import simon.application.AvionsPapier.R;
import simon.application.AvionsPapier.content.Fold;
import simon.application.AvionsPapier.content.FoldCatalog;

class FoldAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final FoldListFragment fragment;

	public FoldAdapter(FoldListFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
	}

	public Fold getFold(int index) {
		// Reads the shared static list directly, so an index past its size throws.
		return (Fold) FoldCatalog.folds.get(index);
	}

	@Override
	public int getCount() {
		return FoldCatalog.folds.size();
	}

	@Override
	public Object getItem(int position) {
		return getFold(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoldViewHolder holder;
		// A row is inflated only when no recycled view is offered. Otherwise its cached holder is
		// read back from the tag.
		if (convertView == null) {
			holder = new FoldViewHolder(this);
			convertView = inflater.inflate(R.layout.item_fold, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.item_fold_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_fold_title);
			convertView.setTag(holder);
		} else {
			holder = (FoldViewHolder) convertView.getTag();
		}

		Fold fold = getFold(position);
		Picasso.with(fragment.getActivity())
				.load(fold.thumbnail)
				.fit()
				.centerInside()
				.into(holder.image);
		holder.title.setText(fold.title);
		return convertView;
	}

}
