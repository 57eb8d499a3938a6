/*
 * Defines five navigation sections, each linking a title string, an icon drawable and a view id.
 * values() and ordinal() follow the order in which the constants are declared here.
 */
package simon.application.AvionsPapier.content;

import simon.application.AvionsPapier.R;

public enum Section {

    AIRPLANES(R.string.title_section_airplanes, R.drawable.ic_action_device_airplanemode_on, R.id.item_airplanes),
    FOLDS(R.string.title_section_folds, R.drawable.ic_action_maps_map, R.id.item_folds),
    SYMBOLS(R.string.title_section_symbols, R.drawable.ic_action_image_remove_red_eye, R.id.item_symbols),
    TIPS(R.string.title_section_tips, R.drawable.ic_action_social_school, R.id.item_tips),
    SHOP(R.string.title_section_shop, R.drawable.ic_action_action_shopping_cart, R.id.item_shop);

    public final int titleRes;
    public final int iconRes;
    public final int viewId;

    Section(int titleRes, int iconRes, int viewId) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.viewId = viewId;
    }
}
