/*
 * Loads one page into a WebView with JavaScript and DOM storage on. The address comes from the
 * "url" extra, or else from the intent's data; with neither, the error view is shown. Page
 * navigation and the file chooser are handled by client classes that receive this activity. A
 * chooser leaves its callback in filePathCallback, which onActivityResult answers for request code
 * 1. Back steps through the WebView history before it closes the screen.
 */
package com.talnenix.latestnews.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talnenix.latestnews.R;

/**
 * In-app browser for links when no Custom Tabs browser is present (extras "url", "isTile"). Links
 * to other sites leave the app unless the page was opened from a tile; the page may pick files.
 */
public class AdvertiseActivity extends RuntimePermissionsActivity {

    /**
     * The pending file-chooser answer. onActivityResult uses it once and then nulls it, so a later
     * result with code 1 and no pending callback is ignored.
     */
    ValueCallback<Uri[]> filePathCallback;
    View llProgress;
    View error_page;
    boolean openLinksInWebView;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_web);
        llProgress = findViewById(R.id.core_web_progress);
        error_page = findViewById(R.id.core_web_error);
        webView = findViewById(R.id.core_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new AdvertiseWebViewClient(this));
        webView.setWebChromeClient(new AdvertiseChromeClient(this));
        // An empty Bundle lets the lookups below return their defaults instead of failing when the
        // intent carries no extras.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        openLinksInWebView = extras.getBoolean("isTile", false);
        String url = extras.getString("url");
        // A view intent that has a data Uri but no "url" extra still opens its page.
        if (url == null && getIntent().getData() != null) {
            url = getIntent().getData().toString();
        }
        if (url != null) {
            webView.loadUrl(url);
        } else {
            error_page.setVisibility(View.VISIBLE);
        }
        // Tapping the error view asks the WebView to reload its current page.
        error_page.setOnClickListener(v -> webView.reload());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && filePathCallback != null) {
            // parseResult turns the chooser's result code and intent into a Uri array, which is
            // null when the pick was cancelled. The field is cleared next so the callback is
            // answered only once.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
