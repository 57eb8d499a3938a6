/*
 * Maps each store product to a key string and stores the owned keys in HashPrefs as a JSON array
 * under "achats", with prices as a JSON object under "prix". restore, addOwned and recordPurchase
 * write that storage. applyPurchases, refreshStates and retrievePrices read it back into the
 * shared PlaneCatalog.planesByKey and ShopCatalog.itemsByKey entries, so those catalogs must
 * already be loaded. Each write loads the stored set, adds to it and stores the whole set again,
 * so the code here only adds owned keys and never removes them.
 */
package simon.application.AvionsPapier.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import simon.application.AvionsPapier.App;
import simon.application.AvionsPapier.billing.PriceEntry;
import simon.application.AvionsPapier.billing.Purchase;
import simon.application.AvionsPapier.billing.PurchaseInfo;
import simon.application.AvionsPapier.utils.HashPrefs;

public enum Inventory {

    /**
     * Each key string is what the stored set holds and what both catalog maps are keyed by.
     */
    FULL("unlock_all"),
    REMOVE_ADS("remove_ads"),
    PACK_GLIDER("pack_1"),
    AIRPLANE_PHOENIX("airplane_phoenix"),
    AIRPLANE_ALBATROSS("airplane_albatross"),
    AIRPLANE_MANTARAY("airplane_mantaray"),
    PACK_DART("pack_2"),
    AIRPLANE_MARLIN("airplane_marlin"),
    AIRPLANE_SPEEDER("airplane_speeder"),
    AIRPLANE_BOTTLENOSE("airplane_bottlenose"),
    PACK_DELTA_WING("pack_3"),
    AIRPLANE_REDWOOD("airplane_redwood"),
    AIRPLANE_SEAGULL("airplane_seagull"),
    AIRPLANE_KINGFISHER("airplane_kingfisher"),
    PACK_PROTOTYPE("pack_4"),
    AIRPLANE_PIPE("airplane_pipe"),
    AIRPLANE_HELICOPTER("airplane_helicopter"),
    AIRPLANE_KETCH("airplane_ketch"),
    EXTRA_UNLOCK_ALL("extra_unlock_all"),
    EXTRA_UNLOCK_ADS("extra_unlock_ads");

    public final String key;
    /**
     * Set to true by restore and never reset in this enum.
     */
    public static boolean restoredFromStore = false;

    Inventory(String key) {
        this.key = key;
    }

    /**
     * Writes the set as a JSON array string, the format parseKeys reads back.
     */
    private static String toJson(Set set) {
        return new JSONArray(set).toString();
    }

    /**
     * Merges the purchases the store reports into the stored set rather than replacing it, so a
     * key already saved locally stays even if the store list leaves it out.
     */
    private static void storePurchases(Purchase purchase, Context context) {

        // Retrieve the known existing purchases (if any)
        Set set = parseKeys(HashPrefs.getVerifiedValue("achats", null, context));

        // Retrieve the newly downloaded purchases (if any)
        List newList = purchase.getPurchases();

        // A null or empty list leaves the set unchanged, but the set is still written back.
        if (newList != null && !newList.isEmpty()) {
            for (Iterator iterator = newList.iterator(); iterator.hasNext();) {

                PurchaseInfo purchaseInfo = (PurchaseInfo) iterator.next();

                if (isValid(purchaseInfo)) {
                    set.add(purchaseInfo.getKey());
                }
            }
        }

        HashPrefs.storeVerified("achats", toJson(set), context);
    }

    /**
     * Builds the prices object from scratch, so a key missing from this store answer loses its
     * stored price.
     */
    private static void savePrices(Purchase purchase, Context context) {

        JSONObject pricesJson = new JSONObject();
        List prices = purchase.getPrices();

        if (prices != null && !prices.isEmpty()) {
            for (Iterator priceIterator = prices.iterator(); priceIterator.hasNext();) {

                PriceEntry entry = (PriceEntry) priceIterator.next();

                // A failed put skips only that entry and logs it.
                try {
                    pricesJson.put(entry.getKey(), entry.getPrice());
                } catch (JSONException ignoredException) {
                    Log.e("", "savePrices", ignoredException);
                }
            }
        }

        HashPrefs.storeVerified("prix", pricesJson.toString(), context);
    }

    /**
     * Unlocks the plane when its pack flag is set or its own key was bought; with purchased false
     * and the key absent, it stays locked. The key must be in planesByKey, or the get returns null
     * and the field write throws a NullPointerException.
     */
    private static void updatePlaneLock(Inventory inventory, Set set, boolean purchased) {

        boolean result = false;

        if (purchased || set.contains(inventory.key)) {
            result = true;
        }

        ((Airplane) PlaneCatalog.planesByKey.get(inventory.key)).locked = result == false;
    }

    /**
     * Returns an empty set, never null, for null, empty or unparseable input. If an element fails
     * partway through, the keys read before it are kept.
     */
    private static Set parseKeys(String unparsedKeys) {

        Set parsedKeys = new HashSet();

        // Stored purchase keys are kept as a JSON array
        if (!TextUtils.isEmpty(unparsedKeys)) {
            try {
                JSONArray array = new JSONArray(unparsedKeys);

                for (int i = 0; i < array.length(); i++) {
                    parsedKeys.add(array.getString(i));
                }
            }
            catch (JSONException ignorable) { }
        }

        return parsedKeys;
    }

    public static void applyPurchases(Context context) {

        // Retrieve stored purchases and apply them to the catalog structures
        Set set = parseKeys(HashPrefs.getVerifiedValue("achats", null, context));

        // With nothing stored, the catalogs keep their current lock and owned values.
        if (set == null || set.isEmpty()) {
            return;
        }

        // Every airplane becomes locked or not depending on whether the unlock key is in the purchases store
        for (Iterator p = PlaneCatalog.planesByKey.entrySet().iterator(); p.hasNext(); ) {
            // A plane unlocks here only when its own map key is stored; the pack and FULL rules in
            // refreshStates are not applied.
            Map.Entry entry = (Map.Entry) p.next();
            ((Airplane) entry.getValue()).locked = set.contains(entry.getKey()) == false;
        }

        // Every shop item becomes owned or not depending on whether the key is in the purchases store
        for (Iterator k = ShopCatalog.itemsByKey.entrySet().iterator(); k.hasNext(); ) {
            Map.Entry entry = (Map.Entry) k.next();
            ((ShopItem) entry.getValue()).owned = set.contains(entry.getKey());
        }
    }

    /**
     * The set is reloaded from storage on each call, so earlier keys are kept; adding a key that
     * is already there leaves the stored set unchanged.
     */
    public static void addOwned(Inventory key, Context context) {

        // Add new item to verified storage
        Set set = parseKeys(HashPrefs.getVerifiedValue("achats", null, context));
        set.add(key.key);

        HashPrefs.storeVerified("achats", toJson(set), context);
    }

    /**
     * Sets the flag, merges the store's purchases and then replaces the stored prices. It only
     * writes to storage, so applyPurchases, refreshStates or retrievePrices must run afterwards
     * before the catalogs show the result.
     */
    public static void restore(Purchase store, Context context) {

        restoredFromStore = true;
        storePurchases(store, context);
        savePrices(store, context);
    }

    /**
     * Same merge as addOwned, but uses the purchase's own key string instead of an Inventory
     * constant.
     */
    public static void recordPurchase(PurchaseInfo purchase, Context context) {

        // Add new item to verified storage
        Set existingPurchases = parseKeys(HashPrefs.getVerifiedValue("achats", null, context));
        existingPurchases.add(purchase.getKey());
        HashPrefs.storeVerified("achats", toJson(existingPurchases), context);
    }

    public static boolean isValid(PurchaseInfo purchase) {
        return true;
    }

    /**
     * Copies a price only when its string is not empty. One key can set the price of both a plane
     * and a shop item, and keys found in neither catalog are skipped.
     */
    public static void retrievePrices(Context context) {

        // Read the stored prices and put them in the items
        String storedPrices = HashPrefs.getVerifiedValue("prix", null, context);

        if (!TextUtils.isEmpty(storedPrices)) {
            try {

                // Parse the JSON map and populate the singleton item structures
                JSONObject pricesJson = new JSONObject(storedPrices);
                Iterator pricesIter = pricesJson.keys();

                while (pricesIter.hasNext()) {

                    String key = (String)pricesIter.next();
                    String price = pricesJson.getString(key);

                    if (!TextUtils.isEmpty(price)) {

                        Airplane plane = (Airplane) PlaneCatalog.planesByKey.get(key);

                        if (plane != null) {
                            plane.price = price;
                        }

                        ShopItem item = (ShopItem) ShopCatalog.itemsByKey.get(key);

                        if (item != null) {
                            item.price = price;
                        }
                    }
                }
            }
            catch (Exception e) {
                // Any parse or lookup failure stops the loop and is logged; prices set before the
                // failure stay in place.
                Log.e("", "retrievePrices", e);
            }
        }
    }

    // Reconciles the state of local inventory and the shop, based on known purchases
    public static void refreshStates(Context context) {

        // Retrieve the stored purchases
        Set purchases = parseKeys(HashPrefs.getVerifiedValue("achats", null, context));

        // Update the catalog structures accordingly
        App.adsEnabled = App.adsEnabled || purchases.contains(FULL.key);
        ((ShopItem) ShopCatalog.itemsByKey.get(FULL.key)).owned = App.adsEnabled;

        // App.adsEnabled, set on the line before from its own value or a FULL purchase, also marks
        // FULL owned. debugEnabled is worked out again on each call from adsEnabled or a
        // REMOVE_ADS purchase, and it sets the REMOVE_ADS item's owned flag.
        App.debugEnabled = App.adsEnabled || purchases.contains(REMOVE_ADS.key);
        ((ShopItem) ShopCatalog.itemsByKey.get(REMOVE_ADS.key)).owned = App.debugEnabled;

        // Each pack is owned when adsEnabled is set or its own key was bought; with adsEnabled
        // false and only pack_2 stored, only the dart pack is owned.
        boolean hasGlider = App.adsEnabled || purchases.contains(PACK_GLIDER.key);
        ((ShopItem) ShopCatalog.itemsByKey.get(PACK_GLIDER.key)).owned = hasGlider;

        boolean hasDartPack = App.adsEnabled || purchases.contains(PACK_DART.key);
        ((ShopItem) ShopCatalog.itemsByKey.get(PACK_DART.key)).owned = hasDartPack;

        boolean hasDeltaWing = App.adsEnabled || purchases.contains(PACK_DELTA_WING.key);
        ((ShopItem) ShopCatalog.itemsByKey.get(PACK_DELTA_WING.key)).owned = hasDeltaWing;

        boolean hasPrototype = App.adsEnabled || purchases.contains(PACK_PROTOTYPE.key);
        ((ShopItem) ShopCatalog.itemsByKey.get(PACK_PROTOTYPE.key)).owned = hasPrototype;

        // A pack airplane is unlocked when its pack or the airplane itself was bought
        updatePlaneLock(AIRPLANE_PHOENIX, purchases, hasGlider);
        updatePlaneLock(AIRPLANE_ALBATROSS, purchases, hasGlider);
        updatePlaneLock(AIRPLANE_MANTARAY, purchases, hasGlider);

        // Each pack governs three planes, and all twelve keys must be present in planesByKey for
        // these calls.
        updatePlaneLock(AIRPLANE_MARLIN, purchases, hasDartPack);
        updatePlaneLock(AIRPLANE_SPEEDER, purchases, hasDartPack);
        updatePlaneLock(AIRPLANE_BOTTLENOSE, purchases, hasDartPack);

        updatePlaneLock(AIRPLANE_REDWOOD, purchases, hasDeltaWing);
        updatePlaneLock(AIRPLANE_SEAGULL, purchases, hasDeltaWing);
        updatePlaneLock(AIRPLANE_KINGFISHER, purchases, hasDeltaWing);

        updatePlaneLock(AIRPLANE_PIPE, purchases, hasPrototype);
        updatePlaneLock(AIRPLANE_HELICOPTER, purchases, hasPrototype);
        updatePlaneLock(AIRPLANE_KETCH, purchases, hasPrototype);
    }
}
