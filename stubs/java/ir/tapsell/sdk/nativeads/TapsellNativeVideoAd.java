/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): a loaded native video ad.
 * The creative comes from StandInAdStore; the video is a still placeholder whose play state the
 * ad keeps.
 */
package ir.tapsell.sdk.nativeads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ir.tapsell.sdk.StandInAdStore;

public class TapsellNativeVideoAd {

    /** Play state of the ad's video. */
    public static class AdWrapper {
        boolean paused;
        boolean videoStarted;

        public boolean isPaused() {
            return paused;
        }

        public boolean isVideoStarted() {
            return videoStarted;
        }
    }

    private final StandInAdStore.Creative ad;
    private final TapsellNativeVideoAdLoader.Builder template;
    private final AdWrapper adWrapper = new AdWrapper();
    private TapsellNativeVideoAdShowListener showListener;

    TapsellNativeVideoAd(StandInAdStore.Creative ad, TapsellNativeVideoAdLoader.Builder template) {
        this.ad = ad;
        this.template = template;
    }

    public AdWrapper getAdWrapper() {
        return adWrapper;
    }

    public void setShowListener(TapsellNativeVideoAdShowListener showListener) {
        this.showListener = showListener;
    }

    /** Inflates the template into the parent, writes the creative and starts the video. */
    public void addToParentView(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(template.template, parent, false);
        parent.addView(root);
        StandInAdStore.bind(root, ad, template.titleId, template.descriptionId, template.ctaButtonId,
                template.sponsoredId, template.logoId, 0, () -> {
                    if (showListener != null) {
                        showListener.onAdClicked();
                    }
                });
        View video = template.videoId == 0 ? null : root.findViewById(template.videoId);
        if (video instanceof FrameLayout) {
            View still = new View(parent.getContext());
            still.setBackgroundColor(0xFF263238);
            ((FrameLayout) video).addView(still, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        adWrapper.videoStarted = template.autoStart;
        adWrapper.paused = !template.autoStart;
    }

    public void pauseVideo() {
        adWrapper.paused = true;
    }

    public void resumeVideo() {
        adWrapper.videoStarted = true;
        adWrapper.paused = false;
    }
}
