/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): a pre-roll built around the
 * app's media3 PlayerView. The ad tag is the zone's VAST tag on the ad stand-in host.
 */
package ir.tapsell.sdk.preroll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import ir.tapsell.sdk.StandInAdStore;
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader;

public class TapsellPrerollAd {
    private final ImaAdsLoader adsLoader;
    private final PlayerView videoPlayer;
    private final ViewGroup adContainer;
    private final ViewGroup companionContainer;

    TapsellPrerollAd(Builder b) {
        this.videoPlayer = b.videoPlayer;
        this.adContainer = b.adContainer;
        this.companionContainer = b.companionContainer;
        this.adsLoader = new ImaAdsLoader(b.videoPath);
        adsLoader.eventListeners.addAll(b.eventListeners);
        adsLoader.errorListeners.addAll(b.errorListeners);
    }

    /**
     * A click on a view of the pre-roll. The stand-in draws no ad controls of its own, so the click
     * goes on to the video player under the ad.
     */
    public static void f(TapsellPrerollAd ad, View view) {
        if (ad.videoPlayer != null) {
            ad.videoPlayer.performClick();
        }
    }

    public static class Builder {
        private final Context context;
        private String videoPath;
        private PlayerView videoPlayer;
        private ViewGroup adContainer;
        private ViewGroup companionContainer;
        private final List<TapsellPrerollEventListener> eventListeners = new ArrayList<>();
        private final List<TapsellPrerollErrorListener> errorListeners = new ArrayList<>();
        private final List<TapsellPrerollAdsLoaderListener> loaderListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder setVideoPlayer(PlayerView videoPlayer) {
            this.videoPlayer = videoPlayer;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder setCompanionContainer(ViewGroup companionContainer) {
            this.companionContainer = companionContainer;
            return this;
        }

        public Builder addEventListener(TapsellPrerollEventListener listener) {
            eventListeners.add(listener);
            return this;
        }

        public Builder addErrorListener(TapsellPrerollErrorListener listener) {
            errorListeners.add(listener);
            return this;
        }

        public Builder addAdsLoaderListener(TapsellPrerollAdsLoaderListener listener) {
            loaderListeners.add(listener);
            return this;
        }

        /** Creates the ad and its ads loader, then tells the loader listeners. */
        public TapsellPrerollAd build() {
            final TapsellPrerollAd ad = new TapsellPrerollAd(this);
            for (final TapsellPrerollAdsLoaderListener l : loaderListeners) {
                StandInAdStore.post(() -> l.onAdsLoaderCreated(ad.adsLoader));
            }
            return ad;
        }
    }
}
