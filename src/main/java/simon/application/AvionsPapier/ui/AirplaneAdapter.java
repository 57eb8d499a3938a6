/*
 * Binds PlaneCatalog.planes to list rows, so sorting the catalogue changes row order directly.
 * Each row shows the airplane's last image, a circular badge tinted by difficulty, a title, a
 * rating and a price label. The locked flag switches every part of the row between two looks.
 * With the flag set, the title, image and badge are drawn at alpha 51 (20%) and the price is
 * shown. Without it, everything is opaque and the badge is darkened. Views are reused through
 * AirplaneViewHolder tags.
 */
package simon.application.AvionsPapier.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Currency;
import java.util.Locale;

import simon.application.AvionsPapier.R;
import simon.application.AvionsPapier.content.Airplane;
import simon.application.AvionsPapier.content.PlaneCatalog;

class AirplaneAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String currencySymbol;
	final AirplaneListFragment fragment;

	public AirplaneAdapter(AirplaneListFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
		// Currency.getInstance throws IllegalArgumentException for a locale without a supported
		// country. The code then falls back to the US symbol, and to a literal "$" as a last
		// resort.
		try {
			currencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
		} catch (IllegalArgumentException e) {
			try {
				currencySymbol = Currency.getInstance(Locale.US).getSymbol();
			} catch (IllegalArgumentException e2) {
				currencySymbol = "$";
			}
		}
	}

	public Airplane getAirplane(int index) {
		return (Airplane) PlaneCatalog.planes.get(index);
	}

	@Override
	public int getCount() {
		return PlaneCatalog.planes.size();
	}

	@Override
	public Object getItem(int position) {
		return getAirplane(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across a re-sort.
		return position;
	}

	@Override
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		AirplaneViewHolder holder;
		// A new row is inflated only when no recycled view is offered. Otherwise its cached holder
		// comes back from the tag.
		if (convertView == null) {
			holder = new AirplaneViewHolder(this);
			convertView = inflater.inflate(R.layout.item_airplane, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.item_airplane_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_airplane_title);
			holder.difficulty = (TextView) convertView.findViewById(R.id.item_airplane_difficulty);
			holder.rating = (TextView) convertView.findViewById(R.id.item_airplane_rating);
			holder.price = (TextView) convertView.findViewById(R.id.item_airplane_price);
			convertView.setTag(holder);
		} else {
			holder = (AirplaneViewHolder) convertView.getTag();
		}

		Airplane airplane = getAirplane(position);
		// The image used is always the last entry of stepImages, so that array must not be empty.
		Picasso.with(fragment.getActivity())
			.load(airplane.stepImages[airplane.stepImages.length - 1])
			.fit()
			.centerInside()
			.into(holder.image);
		// difficulty
		Drawable background = holder.difficulty.getBackground();
		GradientDrawable difficultyBackground;
		// A fresh oval is created only when the badge has no GradientDrawable background yet.
		// Recycled rows reuse the one set last time.
		if (background == null || !(background instanceof GradientDrawable)) {
			difficultyBackground = new GradientDrawable();
			difficultyBackground.setShape(GradientDrawable.OVAL);
		} else {
			difficultyBackground = (GradientDrawable) background;
		}
		// (int)(0.2f * 255.0f) = 51, the 20% alpha shared by the title, badge and image when
		// locked is set.
		int alpha = (int) (0.2f * 255.0f);
		// Stays 0 for a difficulty outside 1..3. That gives fully transparent black here and
		// 0x33000000 after the alpha is applied below.
		int difficultyColor = 0;
		switch (airplane.difficulty) {
			case 1:
				difficultyColor = fragment.getResources().getColor(R.color.difficulty_easy);
				break;
			case 2:
				difficultyColor = fragment.getResources().getColor(R.color.difficulty_medium);
				break;
			case 3:
				difficultyColor = fragment.getResources().getColor(R.color.difficulty_hard);
				break;
		}
		int difficultyColorAlpha = Color.argb(
				alpha,
				Color.red(difficultyColor),
				Color.green(difficultyColor),
				Color.blue(difficultyColor)
		);

		int alphaHex = airplane.locked ? alpha : 255;
		int primaryTextColor = fragment.getResources().getColor(R.color.text_primary);
		// Replaces only the top byte of the primary text color. With alphaHex 51, a color of
		// 0xff212121 becomes 0x33212121.
		holder.title.setTextColor((alphaHex << 24) | (primaryTextColor & 0x00ffffff));
		holder.title.setText(airplane.nameRes);

		float factor = airplane.locked ? 1f : 0.8f;
		float textFactor = airplane.locked ? 1f : 0.4f;
		int colorCircle = airplane.locked ? difficultyColorAlpha : difficultyColor;
		// Without the locked flag, each channel is scaled by 0.8 for the stroke (red 200 becomes
		// 160) and by 0.4 for the text (200 becomes 80).
		int colorStroke = airplane.locked ? difficultyColorAlpha : Color.rgb(
			(int) (Color.red(colorCircle) * factor),
			(int) (Color.green(colorCircle) * factor),
			(int) (Color.blue(colorCircle) * factor)
		);
		difficultyBackground.setColor(colorCircle);
		// The stroke width is 1dp converted to pixels, so it scales with screen density.
		difficultyBackground.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, holder.difficulty.getResources().getDisplayMetrics()), colorStroke);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			holder.difficulty.setBackground(difficultyBackground);
		} else {
			holder.difficulty.setBackgroundDrawable(difficultyBackground);
		}
		int textColor = airplane.locked ? difficultyColorAlpha : Color.rgb(
			(int) (Color.red(colorCircle) * textFactor),
			(int) (Color.green(colorCircle) * textFactor),
			(int) (Color.blue(colorCircle) * textFactor)
		);
		holder.difficulty.setTextColor(textColor);
		// The badge shows the number of images, not the difficulty value that sets its color.
		holder.difficulty.setText(String.valueOf(airplane.stepImages.length));
		// price
		holder.price.setVisibility(airplane.locked ? View.VISIBLE : View.GONE);
		holder.price.setTextColor(difficultyColor);
		holder.price.setText(
				airplane.locked ? TextUtils.isEmpty(airplane.price) ? currencySymbol : airplane.price : "\u2713"
		);
		// image
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// setImageAlpha takes 0..255 from API 16 on, while the older setAlpha fallback takes a
			// 0..1 float. Both give 20% opacity.
			holder.image.setImageAlpha(airplane.locked ? alpha : 255);
		} else {
			holder.image.setAlpha(airplane.locked ? 0.2f : 1f);
		}

		// rating
		holder.rating.setTextColor(airplane.locked || airplane.rating == -1f ? difficultyColorAlpha : difficultyColor);
		float rating = airplane.rating;
		// Thresholds are checked from high to low, so 3.7 takes the third string and 3.0 falls to
		// the 2..3.5 one. A rating of -1 gets the last string.
		if (rating >= 4.5)
			holder.rating.setText("\u2605\u2605\u2605\u2605\u2605");
		else if (rating >= 4)
			holder.rating.setText("\u2605\u2605\u2605\u2605\u2606");
		else if (rating >= 3.5)
			holder.rating.setText("\u2605\u2605\u2605\u2606\u2606");
		else if (rating >= 2)
			holder.rating.setText("\u2605\u2605\u2606\u2606\u2606");
		else if (rating >= 1)
			holder.rating.setText("\u2605\u2606\u2606\u2606\u2606");
		else
			holder.rating.setText("\u2606\u2606\u2606\u2606\u2606");

		return convertView;
	}

}
