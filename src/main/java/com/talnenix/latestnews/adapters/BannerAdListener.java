/*
 * Reveals a native ad view once its ad has loaded. A null view is tolerated. Until a load
 * succeeds, the view keeps whatever visibility its layout gave it.
 */
package com.talnenix.latestnews.adapters;

import android.view.View;

import com.adivery.sdk.AdiveryAdListener;
import com.adivery.sdk.AdiveryNativeAdView;

class BannerAdListener extends AdiveryAdListener {
    final AdiveryNativeAdView adView;


    @Override
    public final void onAdLoaded() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    BannerAdListener(AdiveryNativeAdView adView) {
        this.adView = adView;
    }
}
