/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): native video requests.
 * Ads answer from StandInAdStore; no network of the real service.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;

import ir.tapsell.sdk.StandInAdStore;

/**
 * The mute, mute-button and fullscreen settings are stored but have no effect, and the loaded ad
 * shows a still placeholder rather than a video. Every request fills at once from StandInAdStore
 * with no network, so onNoAdAvailable and onNoNetwork never fire, unlike the real SDK.
 */
public final class TapsellNativeVideoAdLoader {
    private TapsellNativeVideoAdLoader() {
    }

    public static class Builder {
        int template, ctaButtonId, descriptionId, logoId, sponsoredId, titleId, videoId;
        boolean muteButton, mute, fullscreenButton, autoStart;

        public Builder setContentViewTemplate(int layoutId) {
            this.template = layoutId;
            return this;
        }

        public Builder setMuteVideoBtnEnabled(boolean enabled) {
            this.muteButton = enabled;
            return this;
        }

        public Builder setMuteVideo(boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder setFullscreenBtnEnabled(boolean enabled) {
            this.fullscreenButton = enabled;
            return this;
        }

        public Builder setAutoStartVideoOnScreenEnabled(boolean enabled) {
            this.autoStart = enabled;
            return this;
        }

        public Builder setCTAButtonId(int id) {
            this.ctaButtonId = id;
            return this;
        }

        public Builder setDescriptionId(int id) {
            this.descriptionId = id;
            return this;
        }

        public Builder setLogoId(int id) {
            this.logoId = id;
            return this;
        }

        public Builder setSponsoredId(int id) {
            this.sponsoredId = id;
            return this;
        }

        public Builder setTitleId(int id) {
            this.titleId = id;
            return this;
        }

        public Builder setVideoId(int id) {
            this.videoId = id;
            return this;
        }

        public void loadAd(Context context, String zoneId, TapsellNativeVideoAdLoadListener listener) {
            loadMultipleAds(context, zoneId, 1, listener);
        }

        /** One onRequestFilled (or onError) per ad asked for. */
        public void loadMultipleAds(Context context, String zoneId, int count, final TapsellNativeVideoAdLoadListener listener) {
            for (int i = 0; i < count; i++) {
                if (!StandInAdStore.isReady()) {
                    StandInAdStore.post(() -> listener.onError("Tapsell is not initialized"));
                    continue;
                }
                final TapsellNativeVideoAd ad = new TapsellNativeVideoAd(StandInAdStore.newAd(zoneId), this);
                StandInAdStore.post(() -> listener.onRequestFilled(ad));
            }
        }
    }
}
