// Stand-in for the ads SDK's ad size: the height in dp that a banner takes.
package com.google.android.gms.ads;

public final class AdSize {

    /** The banner size the app asks for: full width x 50 dp. */
    public static final AdSize g = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
