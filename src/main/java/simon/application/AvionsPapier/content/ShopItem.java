package simon.application.AvionsPapier.content;

public class ShopItem {

    public final Inventory inventory;
    public final int titleRes;
    public final int subtitleRes;
    public final int iconRes;
    public final int[] thumbnails;
    public final boolean available;

    // Prix enregistré de la boutique
    public String price;

    // L'utilisateur a-t-il déjà acheté cet item ?
    public boolean owned;

    // Item with a subtitle and a single icon
    public ShopItem(Inventory inventory, int titleRes, int subtitleRes, int iconRes, boolean available) {

        this.inventory = inventory;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.iconRes = iconRes;
        this.thumbnails = null;
        this.available = available;
    }

    // This item has no subtitle
    public ShopItem(Inventory inventory, int titleRes, int iconRes, boolean available) {

        this.inventory = inventory;
        this.titleRes = titleRes;
        this.subtitleRes = 0;
        this.iconRes = iconRes;
        this.thumbnails = null;
        this.available = available;
    }

    // Item with a subtitle and a pack of thumbnails instead of an icon
    public ShopItem(Inventory inventory, int titleRes, int subtitleRes, int[] thumbnails, boolean available) {

        this.inventory = inventory;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.thumbnails = thumbnails;
        this.iconRes = 0;
        this.available = available;
    }
}
