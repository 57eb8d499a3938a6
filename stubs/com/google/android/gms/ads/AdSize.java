// Stand-in for the ads SDK's ad size: a width and height in dp.
package com.google.android.gms.ads;

public final class AdSize {

    /** Width meaning "as wide as the screen". */
    static final int FULL_WIDTH = -1;

    /** The banner size the app asks for: full width x 50 dp. */
    public static final AdSize g = new AdSize(FULL_WIDTH, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
