/*
 * Stand-in for the Adivery SDK (not served by any registry): one native ad with its texts, a
 * plain image, and the impression and click it records.
 */
package com.adivery.sdk.networks.adivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.adivery.sdk.NativeAd;

public class AdiveryNativeAd extends NativeAd {
    private final Context context;
    private final String placementId;
    private final String headline;
    private final String description;
    private final String advertiser;
    private final String callToAction;
    private final String landingUrl;
    private final int color;
    private int impressions;
    private int clicks;

    public AdiveryNativeAd(Context context, String placementId, String headline, String description,
                           String advertiser, String callToAction, String landingUrl, int color) {
        this.context = context;
        this.placementId = placementId;
        this.headline = headline;
        this.description = description;
        this.advertiser = advertiser;
        this.callToAction = callToAction;
        this.landingUrl = landingUrl;
        this.color = color;
    }

    public String getHeadline() {
        return headline;
    }

    public String getDescription() {
        return description;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Drawable getIcon() {
        return new ColorDrawable(color);
    }

    public Drawable getImage() {
        return new ColorDrawable(color);
    }

    public void recordImpression() {
        impressions++;
    }

    /** Counts the click and opens the landing page. */
    public void recordClick() {
        clicks++;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no activity handles the landing page on this device
        }
    }
}
