/*
 * Stand-in for the Adivery SDK (not served by any registry): a loaded batch of native ads.
 */
package com.adivery.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final List<NativeAd> allAds = new ArrayList<>();

    protected NativeAd() {
    }

    NativeAd(List<? extends NativeAd> ads) {
        allAds.addAll(ads);
    }

    /** Every ad of the batch; a single ad answers with itself. */
    public List<NativeAd> getAllAds() {
        return allAds.isEmpty() ? Collections.singletonList(this) : Collections.unmodifiableList(allAds);
    }
}
