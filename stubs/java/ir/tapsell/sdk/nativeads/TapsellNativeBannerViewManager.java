/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): a native banner template
 * inflated into its parent view, with the ids it was built with.
 */
package ir.tapsell.sdk.nativeads;

import android.view.View;

public class TapsellNativeBannerViewManager {
    final View root;
    final NativeAdShowListener showListener;
    final int bannerId, logoId, titleId, descriptionId, ctaButtonId, sponsoredId;

    TapsellNativeBannerViewManager(View root, NativeAdShowListener showListener, int bannerId, int logoId,
                                   int titleId, int descriptionId, int ctaButtonId, int sponsoredId) {
        this.root = root;
        this.showListener = showListener;
        this.bannerId = bannerId;
        this.logoId = logoId;
        this.titleId = titleId;
        this.descriptionId = descriptionId;
        this.ctaButtonId = ctaButtonId;
        this.sponsoredId = sponsoredId;
    }
}
