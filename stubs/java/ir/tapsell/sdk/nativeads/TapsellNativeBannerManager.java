/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): native banner requests and
 * binding. Ads answer from StandInAdStore; no network of the real service.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.tapsell.sdk.StandInAdStore;
import ir.tapsell.sdk.TapsellAdRequestListener;

/**
 * Every request fills at once from StandInAdStore's rotating creatives, with no network, unlike
 * the real SDK, which fetches ads from its service. One callback is posted to the main thread for
 * each ad asked for, so a count of zero or less posts nothing. bindAd ignores its context and
 * writes texts and plain colour images into the template's views. inflateTemplate empties the
 * parent view before it adds the template.
 */
public final class TapsellNativeBannerManager {
    private TapsellNativeBannerManager() {
    }

    public static void getAd(Context context, String zoneId, TapsellAdRequestListener listener) {
        getMultipleAds(context, zoneId, 1, listener);
    }

    /** One onAdAvailable (or onError) per ad asked for. */
    public static void getMultipleAds(Context context, String zoneId, int count, final TapsellAdRequestListener listener) {
        for (int i = 0; i < count; i++) {
            if (!StandInAdStore.isReady()) {
                StandInAdStore.post(() -> listener.onError("Tapsell is not initialized"));
                continue;
            }
            final StandInAdStore.Creative ad = StandInAdStore.newAd(zoneId);
            StandInAdStore.post(() -> listener.onAdAvailable(ad.adId));
        }
    }

    /** Writes the ad with this id into the inflated template; an unknown id is a show failure. */
    public static void bindAd(Context context, TapsellNativeBannerViewManager manager, String adId, String zoneId) {
        final NativeAdShowListener listener = manager.showListener;
        StandInAdStore.Creative ad = StandInAdStore.find(adId);
        if (ad == null) {
            if (listener != null) {
                listener.onShowFailure(new IllegalStateException("No ad with id " + adId + " in zone " + zoneId));
            }
            return;
        }
        StandInAdStore.bind(manager.root, ad, manager.titleId, manager.descriptionId, manager.ctaButtonId,
                manager.sponsoredId, manager.logoId, manager.bannerId,
                listener == null ? null : listener::onAdClicked);
    }

    public static class Builder {
        private ViewGroup parentView;
        private NativeAdShowListener showListener;
        private int template, bannerId, logoId, titleId, descriptionId, ctaButtonId, sponsoredId;

        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder withShowListener(NativeAdShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setContentViewTemplate(int layoutId) {
            this.template = layoutId;
            return this;
        }

        public Builder setBannerId(int id) {
            this.bannerId = id;
            return this;
        }

        public Builder setLogoId(int id) {
            this.logoId = id;
            return this;
        }

        public Builder setTitleId(int id) {
            this.titleId = id;
            return this;
        }

        public Builder setDescriptionId(int id) {
            this.descriptionId = id;
            return this;
        }

        public Builder setCTAButtonId(int id) {
            this.ctaButtonId = id;
            return this;
        }

        public Builder setSponsoredId(int id) {
            this.sponsoredId = id;
            return this;
        }

        /** Inflates the template into the parent view. */
        public TapsellNativeBannerViewManager inflateTemplate(Context context) {
            View root = LayoutInflater.from(context).inflate(template, parentView, false);
            if (parentView != null) {
                parentView.removeAllViews();
                parentView.addView(root);
            }
            return new TapsellNativeBannerViewManager(root, showListener, bannerId, logoId, titleId,
                    descriptionId, ctaButtonId, sponsoredId);
        }
    }
}
