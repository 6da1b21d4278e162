/*
 * Shows a single web page for the prices tile. A progress bar shows while it loads, and an error
 * text replaces the page when there is no url or no network. load() decides which of the three
 * views is visible. It runs at creation and again through onRefreshClick. The WebViewClient only
 * hides the progress bar when a page finishes.
 */
package com.talnenix.latestnews.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;

import app.ads.dispatch.IndexedClickListener;
import app.ads.dispatch.MenuClickListener;

/**
 * The prices tile: the page the tile links to (extra "url") under the tile's title (extra
 * "title"), with back and refresh buttons in the action bar.
 */
public class LatestPricesActivity extends LatestPricesActivityBase {
    private WebView webView;
    private ProgressBar progress;
    private TextView error;
    private String url;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_prices);
        Bundle extras = getIntent().getExtras();
        String title = extras == null ? null : extras.getString("title");
        url = extras == null ? null : extras.getString("url");
        ((TextView) findViewById(R.id.title)).setText(title == null ? getString(R.string.strShortcutPrice) : title);
        findViewById(R.id.backbtn).setOnClickListener(new MenuClickListener(this, 2));
        findViewById(R.id.refresh).setOnClickListener(new IndexedClickListener(this, 1));
        progress = findViewById(R.id.latestPricesProgress);
        error = findViewById(R.id.latestPricesError);
        webView = findViewById(R.id.latestPricesWeb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                progress.setVisibility(View.GONE);
            }
        });
        load();
    }

    private void load() {
        // The network is checked on every load, so a refresh after reconnecting shows the page. An
        // empty url counts as missing.
        if (url == null || url.isEmpty() || !AppContext.isNetworkAvailable(this)) {
            progress.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
            return;
        }
        // Clears the error state left by an earlier failed load before loading again.
        error.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /** The refresh button of the action bar. */
    public static void onRefreshClick(LatestPricesActivity activity) {
        activity.load();
    }
}
