/*
 * Pages a ViewPager of header tiles, each page either a native ad slot or a news banner.
 * instantiateItem inflates one page per position, fills it from items, adds it to the container
 * and returns the view itself; isViewFromObject compares that view by identity and destroyItem
 * removes it. Tapping a news banner runs onItemClick, which opens a link or the detail screen and
 * then hands trackClick to NewsUtils.runInBackground. shownAdIds is the caller's list, held by
 * reference, so ad ids recorded here stay visible to whoever created the adapter.
 */
package com.talnenix.latestnews.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import app.download.AppFonts;

import com.adivery.sdk.AdiveryNativeAdView;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.ClickHandler;
import com.talnenix.latestnews.listFragments.AdTileModel;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.newsDetails.model.ad_model.Provider;

import ir.tapsell.mediation.MediationEntry;
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;
import app.download.NewsUtils;
import nativead.NativeAdHolder;
import news.BrowserUtils;

public final class BannerPagerAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private final RequestOptions requestOptions;
    private final List<AdTileModel> items;
    final Typeface typeface = AppFonts.getTypeface();
    private final RequestManager requestManager;
    /**
     * Page count comes from the constructor, not from items.size(). It must not exceed
     * items.size(), since each position indexes items directly.
     */
    private final int count;
    /**
     * Replaced in the constructor by the caller's list. A placement id already in it is not
     * requested again.
     */
    private List<String> shownAdIds = new ArrayList<String>();

    private Activity activity;

    /**
     * A tile becomes an ad page when it has a non-empty placement id that is not yet in shownAdIds
     * and a non-null provider; anything else becomes a news banner. Ad pages get no image, title
     * or click listener from this method.
     */
    @Override
    @SuppressLint("MissingInflatedId")
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.banner_top, container, false);
        ImageView imageViewPreview = view.findViewById(R.id.imagetop);
        NativeAdViewContainer tapsell_native_ad = view.findViewById(R.id.tapsell_native_ad_container);
        TextView txtTitleNews = view.findViewById(R.id.titlenews);
        AdiveryNativeAdView ad = view.findViewById(com.talnenix.akharinkhabar.R.id.native_ad_view);
        if (items.get(position).getAdPlacementId() != null && !items.get(position).getAdPlacementId().isEmpty() && !shownAdIds.contains(items.get(position).getAdPlacementId()) && items.get(position).getAdProvider() != null) {
            if (items.get(position).getAdProvider() == Provider.TAPSELL) {
                // Tapsell ads are requested only while ads are enabled; otherwise this branch adds
                // nothing to the page.
                if (AppContext.isAdEnabled()) {

                    // The ad layout is attached straight into the Tapsell container so the builder
                    // below can find the ad's child views inside it.
                    inflater.inflate(R.layout.tapsell_item_video_layout, tapsell_native_ad, true);
                    ((TextView) tapsell_native_ad.findViewById(com.talnenix.akharinkhabar.R.id.adivery_headline)).setTextColor(ContextCompat.getColor(activity, R.color.colorSettingSwThumbUncheck));

                    NativeAdHolder.Builder builder = new NativeAdHolder.Builder(tapsell_native_ad);
                    builder.setMediaContainer(tapsell_native_ad.findViewById(R.id.tapsell_nativead_banner));
                    builder.setTitleView(tapsell_native_ad.findViewById(com.talnenix.akharinkhabar.R.id.adivery_headline));
                    builder.setButton(tapsell_native_ad.findViewById(com.talnenix.akharinkhabar.R.id.adivery_call_to_action));
                    builder.setIconView(tapsell_native_ad.findViewById(com.talnenix.akharinkhabar.R.id.adivery_icon));
                    builder.setBodyView(tapsell_native_ad.findViewById(com.talnenix.akharinkhabar.R.id.adivery_advertiser));
                    NativeAdHolder nativeAdHolder = new NativeAdHolder(builder);

                    // The request is asynchronous. The holder built above is captured so
                    // showNativeAd can fill those views once an ad id arrives.
                    MediationEntry.requestNativeAd(items.get(position).getAdPlacementId(), activity, new ad.request.BannerAdListener() {
                        @Override
                        public final void onAdLoaded(String adId) {
                            // Records the id passed to the callback and only then reveals the
                            // container. A failed request leaves the container untouched.
                            shownAdIds.add(adId);
                            tapsell_native_ad.setVisibility(View.VISIBLE);
                            loadAdInto(BannerPagerAdapter.this, adId, nativeAdHolder);
                            logHeaderShown(BannerPagerAdapter.this);
                        }

                        @Override
                        public final void onAdFailed() {
                            //no-op
                        }
                    });



                }
            } else if (items.get(position).getAdProvider() == Provider.YEKTANET) {
                // The other provider uses the native ad view in the same layout. BannerAdListener
                // makes that view visible only when its onAdLoaded fires.
                ad.setPlacementId(items.get(position).getAdPlacementId());

                ad.findViewById(com.talnenix.akharinkhabar.R.id.adivery_image).setOnClickListener(new ClickHandler(ad, 1));

                ad.setListener(new BannerAdListener(ad));
                ad.loadAd();
            }
        } else {
            // Glide loads with this adapter's default options: full disk caching, a black
            // placeholder and a fallback drawable on error.
            requestManager
                    .applyDefaultRequestOptions(requestOptions)
                    .load(items.get(position).getImageUrl())
                    .into(imageViewPreview);
            // The position is stored as the title's tag because onItemClick reads it back from
            // there.
            txtTitleNews.setTag(position);

            imageViewPreview.setOnClickListener(v -> onItemClick(BannerPagerAdapter.this, txtTitleNews, view, v));

            // Only the exact string True marks media and shows the movie badge; null or any other
            // value hides it.
            if (items.get(position).getIsMedia() != null && items.get(position).getIsMedia().contentEquals("True"))
                view.findViewById(R.id.movie).setVisibility(View.VISIBLE);
            else
                view.findViewById(R.id.movie).setVisibility(View.GONE);

            txtTitleNews.setTypeface(typeface);
            // Prefixed with the Unicode right-to-left mark so the title lays out right-to-left
            // even when it starts with neutral or Latin characters.
            txtTitleNews.setText("\u200F" + items.get(position).getTitle());

            txtTitleNews.setVisibility(View.VISIBLE);
            imageViewPreview.setVisibility(View.VISIBLE);

        }

        // The page must be added to the container here, because PagerAdapter leaves attaching the
        // page to instantiateItem.
        container.addView(view);
        return view;
    }

    /**
     * Blocking network call, run off the main thread by onItemClick. It posts a form-encoded
     * report for the tapped news id to the URL held in a string resource, reads the reply to the
     * end and discards it. Every error is only printed.
     */
    public static void trackClick(BannerPagerAdapter adapter, int pos, View view) {
        String newsId = adapter.items.get(pos).getId();
        Context context = view.getContext();
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.talnenix.latestnews",
                    Context.MODE_PRIVATE);
            // The profile part is appended only when a PID is stored. Otherwise the body holds
            // just the news id, the fixed -1 field and the client id.
            String profilePart = (String) null != sharedPreferences.getString("PID", null)
                    ? "&ProfileID=" + sharedPreferences.getString("PID", null)
                    : "";
            String requestData = "ewpyTv=" + newsId + "&" + "JuMfXk" + "=-1&" + "ccfNvC" + "=" + AppContext.clientId + profilePart;
            URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument((new URL(
                    AppContext.context.getString(R.string.ban_u_c)))
                    .openConnection());
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            connection.setRequestMethod("POST");
            try {
                try (OutputStreamWriter osw = new OutputStreamWriter(connection.getOutputStream())) {
                    osw.write(requestData);
                    osw.flush();
                }
                // The response is drained so the request completes; its content is not used.
                try (BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                    }
                }
            } finally {
                // Runs whether writing or reading throws, so the connection is released before the
                // outer catch prints the error.
                connection.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A web link longer than two characters takes priority and opens in the browser. Otherwise a
     * news id longer than two characters opens the detail screen. In every case, including when
     * neither applies, the click is tracked in the background.
     */
    public static void onItemClick(BannerPagerAdapter adapter, TextView txtTitleNews, View view, View v) {
        int pos2 = Integer.parseInt(txtTitleNews.getTag().toString());
        List<AdTileModel> tiles = adapter.items;

        Intent intent;
        if (tiles.get(pos2).getWebLink().length() > 2) {
            try {
                String url2 = tiles.get(pos2).getWebLink();
                BrowserUtils.openInChrome(v.getContext(), url2);
            } catch (Exception ex) {
                // A failure to open the browser is shown as a short maintenance toast instead of
                // propagating.
                Toast.makeText(v.getContext(), v.getContext().getString(R.string.maintenance_fault), Toast.LENGTH_SHORT).show();
            }
        } else if (tiles.get(pos2).getNewsId().length() > 2) {
            Bundle bundle = new Bundle();
            bundle.putString("key", tiles.get(pos2).getNewsId());
            bundle.putInt("fromBanner", 1);
            // Video takes precedence over audio when both flags are set; non-media news gets
            // neither extra.
            if ("True".equals(tiles.get(pos2).getIsMedia())) {
                if (tiles.get(pos2).isVideoStream()) {
                    bundle.putBoolean("isVideo", true);
                } else if (tiles.get(pos2).isVocalStream()) {
                    bundle.putBoolean("isMusic", true);
                }
            }

            bundle.putString("category", tiles.get(pos2).getCategory());
            bundle.putString("tildId", String.valueOf(tiles.get(pos2).tileId));

            intent = new Intent(v.getContext(), NewsDetailActivityNew.class);
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        }

        // The position is captured now. trackClick reads items at that index when it later runs.
        NewsUtils.runInBackground(() -> trackClick(adapter, pos2, view));
    }

    /**
     * Called from the Tapsell load callback to show the ad through the holder's views in the
     * adapter's activity.
     */
    static void loadAdInto(BannerPagerAdapter adapter, String placementId, NativeAdHolder nativeAdHolder) {
        MediationEntry.showNativeAd(placementId, nativeAdHolder, adapter.activity);
    }

    static void logHeaderShown(BannerPagerAdapter adapter) {
        AnalyticsTracker.logEvent("NewsList", "لیست خبر-Header", adapter.activity);
    }

    /**
     * Works because instantiateItem returns the page view itself as its key object.
     */
    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public BannerPagerAdapter(int count, List<AdTileModel> items, LayoutInflater layoutInflater, RequestManager requestManager, Activity activity, ArrayList<String> shownAdIds) {
        this.shownAdIds = shownAdIds;
        this.activity = activity;
        this.count = count;
        this.requestManager = requestManager;
        this.items = items;
        this.inflater = layoutInflater;
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_akharinkhabar_smile_wide)
                .placeholder(R.color.black);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public final int getCount() {
        return count;
    }
}
