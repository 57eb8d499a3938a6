/*
 * Builds the shop's items once, when the class loads. Each item goes into an ordered list and into
 * a map keyed by its Inventory key, so both hold the same objects, and Inventory updates an item's
 * owned and price fields through the map.
 */
package simon.application.AvionsPapier.content;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import simon.application.AvionsPapier.R;

public class ShopCatalog {

    public static List items = new ArrayList();                // Shop items in insertion order
    public static Map itemsByKey = new HashMap();           // Lookup by store product key

    static {

        // Full unlock
        addItem(new ShopItem(Inventory.FULL, R.string.shop_unlock, R.string.shop_unlock_subtitle, R.drawable.ic_unlock, true));

        // REMOVE_ADS uses the constructor with no subtitle, and each of the four packs shows three
        // plane thumbnails instead of one icon.
        addItem(new ShopItem(Inventory.REMOVE_ADS, R.string.shop_remove_ads, R.drawable.ic_remove_ads, true));
        addItem(new ShopItem(Inventory.PACK_GLIDER, R.string.shop_pack_glider, R.string.shop_pack_glider_subtitle, new int[] {R.drawable.thumb_plane3, R.drawable.thumb_plane15, R.drawable.thumb_plane5}, true));
        addItem(new ShopItem(Inventory.PACK_DART, R.string.shop_pack_dart, R.string.shop_pack_dart_subtitle, new int[] {R.drawable.thumb_plane10, R.drawable.thumb_plane9, R.drawable.thumb_plane21}, true));
        addItem(new ShopItem(Inventory.PACK_DELTA_WING, R.string.shop_pack_delta_wing, R.string.shop_pack_delta_wing_subtitle, new int[] {R.drawable.thumb_plane2, R.drawable.thumb_plane13, R.drawable.thumb_plane11}, true));
        addItem(new ShopItem(Inventory.PACK_PROTOTYPE, R.string.shop_pack_prototype, R.string.shop_pack_prototype_subtitle, new int[] {R.drawable.thumb_plane19, R.drawable.thumb_plane22, R.drawable.thumb_plane18}, true));
    }

    /**
     * A second item with the same key would replace the first in the map, but both would stay in
     * the list.
     */
    private static void addItem(ShopItem item) {
        items.add(item);
        itemsByKey.put(item.inventory.key, item);
    }
}
