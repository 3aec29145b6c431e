/* Stand-in for Google Mobile Ads' AdSize (Play services are not served as a jar): the banner size only. */
package com.google.android.gms.ads;

/** An ad's size in dp. */
public final class AdSize {
    /** The standard 320 x 50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
