/*
 * Fills the shop list from the static ShopCatalog.items, one row per item, and keeps each row's
 * child views in a ShopViewHolder so recycled rows can reuse them. A row shows either one icon or
 * three thumbnails, an optional subtitle, a title, and a price cell. The price cell reads as a
 * check mark for owned items, as a bare currency symbol when no price is known, and otherwise as
 * the item's price text. Owned rows are dimmed. The currency symbol is worked out once in the
 * constructor.
 */
package simon.application.AvionsPapier.ui;

import android.content.Context;
import android.text.TextUtils;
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
import simon.application.AvionsPapier.content.ShopCatalog;
import simon.application.AvionsPapier.content.ShopItem;

class ShopAdapter extends BaseAdapter {
    final ShopFragment fragment;
    private LayoutInflater inflater;
    private String currencySymbol;

    public ShopAdapter(ShopFragment shopFragment, Context context) {
        this.fragment = shopFragment;
        inflater = LayoutInflater.from(context);

        // Currency.getInstance throws IllegalArgumentException when the locale has no supported
        // country, as with a language-only locale, so the US currency is tried next and a plain
        // dollar sign is the last resort.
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

    /**
     * The position indexes straight into ShopCatalog.items; the cast expects every entry to be a
     * ShopItem, and a position out of range throws.
     */
    public ShopItem getShopItem(int position) {
        return (ShopItem) ShopCatalog.items.get(position);
    }

    @Override
    public int getCount() {
        return ShopCatalog.items.size();
    }

    @Override
    public Object getItem(int i) {
        return getShopItem(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they do not stay stable if the catalog changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder vh;
        // Child views are inflated and looked up only for a new row; a recycled row takes its
        // holder back from the view tag.
        if (convertView == null) {
            vh = new ShopViewHolder(this);
            convertView = inflater.inflate(R.layout.item_shop, parent, false);
            vh.icon = (ImageView) convertView.findViewById(R.id.item_shop_icon);
            vh.secondIcon = (ImageView) convertView.findViewById(R.id.item_shop_icon_1);
            vh.thirdIcon = (ImageView) convertView.findViewById(R.id.item_shop_icon_2);
            vh.fourthIcon = (ImageView) convertView.findViewById(R.id.item_shop_icon_3);
            vh.title = (TextView) convertView.findViewById(R.id.item_shop_title);
            vh.subtitle = (TextView) convertView.findViewById(R.id.item_shop_subtitle);
            vh.price = (TextView) convertView.findViewById(R.id.item_shop_price);
            convertView.setTag(vh);
        } else {
            vh = (ShopViewHolder) convertView.getTag();
        }

        // item
        ShopItem item = getShopItem(position);

        // A null thumbnails array means single-icon mode; otherwise the main icon is hidden and
        // the three extra icons are shown.
        vh.icon.setVisibility(item.thumbnails == null ? View.VISIBLE : View.GONE);
        vh.secondIcon.setVisibility(item.thumbnails == null ? View.GONE : View.VISIBLE);
        vh.thirdIcon.setVisibility(item.thumbnails == null ? View.GONE : View.VISIBLE);
        vh.fourthIcon.setVisibility(item.thumbnails == null ? View.GONE : View.VISIBLE);

        // A subtitleRes of 0 means no subtitle, so the text is set only when it is non-zero.
        vh.subtitle.setVisibility(item.subtitleRes != 0 ? View.VISIBLE : View.GONE);

        if (item.thumbnails == null) {
            Picasso.with(fragment.getActivity()).load(item.iconRes).fit().centerInside()
                    .into(vh.icon);
        } else {
            // Reads indexes 0 to 2, so a non-null thumbnails array needs at least three entries.
            Picasso.with(fragment.getActivity()).load(item.thumbnails[0]).fit().centerInside()
                    .into(vh.secondIcon);
            Picasso.with(fragment.getActivity()).load(item.thumbnails[1]).fit().centerInside()
                    .into(vh.thirdIcon);
            Picasso.with(fragment.getActivity()).load(item.thumbnails[2]).fit().centerInside()
                    .into(vh.fourthIcon);
        }

        if (item.subtitleRes != 0) {
            vh.subtitle.setText(item.subtitleRes);
        }

        vh.title.setText(item.titleRes);

        // Relies on item_shop placing the title two levels below the row's root view; the alpha is
        // set in both cases because a recycled row keeps its earlier value.
        View root = (View) vh.title.getParent().getParent();
        root.setAlpha(item.owned ? 0.3f : 1f);

        // Ownership wins over price; a null or empty price shows only the currency symbol.
        vh.price.setText(item.owned ? "\u2713" :
                TextUtils.isEmpty(item.price) ? currencySymbol : item.price);

        return convertView;
    }
}
