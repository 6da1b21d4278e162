package com.talnenix.latestnews.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView that allows pinch zoom but never shows the on-screen zoom buttons.
 */
public class NoZoomControlWebView extends WebView {

    public NoZoomControlWebView(Context context) {
        this(context, null);
    }

    public NoZoomControlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }
}
