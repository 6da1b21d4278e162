/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): a banner of a standard size
 * that shows an ad from StandInAdStore; no network of the real service.
 */
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.tapsell.sdk.StandInAdStore;

/**
 * Sizes itself to the banner type in dp and, on loadAd, fills every request from StandInAdStore
 * with a single text view, with no network; onNoAdAvailable, onNoNetwork and onHideBannerView
 * never fire, unlike the real SDK, which fetches ads from its service.
 */
public class TapsellBannerView extends FrameLayout {
    private TapsellBannerViewEventListener listener;

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new FrameLayout.LayoutParams((int) (type.widthDp * d), (int) (type.heightDp * d)));
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(Context context, String zoneId, TapsellBannerType type) {
        final TapsellBannerViewEventListener l = listener;
        if (!StandInAdStore.isReady()) {
            if (l != null) {
                StandInAdStore.post(() -> l.onError("Tapsell is not initialized"));
            }
            return;
        }
        final StandInAdStore.Creative ad = StandInAdStore.newAd(zoneId);
        StandInAdStore.post(() -> {
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setId(android.R.id.text1);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(0xFFE3F2FD);
            text.setTextColor(0xFF0D47A1);
            addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            StandInAdStore.bind(this, ad, android.R.id.text1, 0, 0, 0, 0, 0, () -> {
                if (l != null) {
                    l.onAdClicked();
                }
            });
            if (l != null) {
                l.onRequestFilled();
            }
        });
    }
}
