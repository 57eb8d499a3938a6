/*
 * Keeps one shop row's child views, filled in by ShopAdapter.getView, so recycled rows skip
 * findViewById.
 */
package simon.application.AvionsPapier.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ShopViewHolder {
    final ShopAdapter adapter;

    ImageView icon;
    ImageView secondIcon;
    ImageView thirdIcon;
    ImageView fourthIcon;

    TextView title;
    TextView subtitle;
    TextView price;

    ShopViewHolder(ShopAdapter adapter) {
        this.adapter = adapter;
    }
}
