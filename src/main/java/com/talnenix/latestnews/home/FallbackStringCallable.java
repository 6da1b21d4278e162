package com.talnenix.latestnews.home;

import com.talnenix.latestnews.AppContext;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Returns the looked-up string, or the given fallback on IOException or a Play services error. Other exceptions
 * still propagate.
 */
public final class FallbackStringCallable implements Callable {
    public final String fallback;

    @Override
    public final Object call() {
        try {
            return com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(AppContext.context).getId();
        } catch (IOException | com.google.android.gms.common.GooglePlayServicesNotAvailableException | com.google.android.gms.common.GooglePlayServicesRepairableException e) {
            return this.fallback;
        }
    }

    public FallbackStringCallable(String str) {
        this.fallback = str;
    }
}
