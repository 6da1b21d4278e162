/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): standard banner sizes (dp).
 */
package ir.tapsell.sdk.bannerads;

public enum TapsellBannerType {
    BANNER_320x50(320, 50),
    BANNER_320x100(320, 100),
    BANNER_250x250(250, 250),
    BANNER_300x250(300, 250);

    public final int widthDp;
    public final int heightDp;

    TapsellBannerType(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
