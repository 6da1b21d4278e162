/*
 * Adivery ad listener whose load callback does nothing.
 */
package com.talnenix.latestnews.home;

import com.adivery.sdk.AdiveryAdListener;

final class EmptyAdLoadListener extends AdiveryAdListener {
    @Override
    public final void onAdLoaded() {
    }
}
