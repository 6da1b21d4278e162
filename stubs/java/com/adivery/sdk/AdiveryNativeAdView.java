/*
 * Stand-in for the Adivery SDK (not served by any registry): a layout-declared native ad view.
 * loadAd fills the children named adivery_headline, adivery_description, adivery_advertiser,
 * adivery_call_to_action, adivery_icon and adivery_image with an ad this stand-in holds.
 */
package com.adivery.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adivery.sdk.networks.adivery.AdiveryNativeAd;

public class AdiveryNativeAdView extends FrameLayout {
    private String placementId;
    private AdiveryAdListener listener;

    public AdiveryNativeAdView(Context context) {
        super(context);
    }

    public AdiveryNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setListener(AdiveryAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdiveryAdListener l = listener;
        if (placementId == null || placementId.isEmpty()) {
            if (l != null) {
                Adivery.post(() -> l.onAdLoadFailed("Placement id is not set"));
            }
            return;
        }
        final AdiveryNativeAd loaded = Adivery.nextAd(getContext(), placementId);
        Adivery.post(() -> {
            setText("adivery_headline", loaded.getHeadline());
            setText("adivery_description", loaded.getDescription());
            setText("adivery_advertiser", loaded.getAdvertiser());
            setText("adivery_call_to_action", loaded.getCallToAction());
            setImage("adivery_icon", loaded);
            setImage("adivery_image", loaded);
            View cta = find("adivery_call_to_action");
            OnClickListener click = v -> {
                loaded.recordClick();
                if (l != null) {
                    l.onAdClicked();
                }
            };
            if (cta != null) {
                cta.setOnClickListener(click);
            }
            setOnClickListener(click);
            loaded.recordImpression();
            if (l != null) {
                l.onAdLoaded();
            }
        });
    }

    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private void setText(String name, String text) {
        View v = find(name);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    private void setImage(String name, AdiveryNativeAd loaded) {
        View v = find(name);
        if (v instanceof ImageView) {
            ((ImageView) v).setImageDrawable(loaded.getImage());
        }
    }
}
