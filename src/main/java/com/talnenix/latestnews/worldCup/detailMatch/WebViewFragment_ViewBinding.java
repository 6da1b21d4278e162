/*
 * Connects a WebViewFragment to its layout. Eight views are looked up by id into the fragment's
 * fields, and the refresh button's clicks are sent to onRefreshError. unbind nulls those fields,
 * removes the listener and throws if called a second time.
 */
package com.talnenix.latestnews.worldCup.detailMatch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.YekanTextView;
import com.pnikosis.materialishprogress.ProgressWheel;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views, resources and clicks of WebViewFragment, as ButterKnife writes it. Click targets that a
 * layout lacks are skipped.
 */
public class WebViewFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which marks the binding as spent.
     */
    private WebViewFragment target;
    /**
     * The refresh button as a plain View, held so unbind can detach its listener.
     */
    private View viewrefreshbtn;

    /**
     * Each required lookup throws IllegalStateException naming the field when its id is missing or
     * has another view class. The layout must therefore contain webView, llprogress, errorPage,
     * checkNetwork, message, refreshbtn, progressWheel and img.
     */
    public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.llprogress = Utils.findRequiredViewAsType(source, R.id.llprogress, "field 'llprogress'", LinearLayout.class);
        target.errorPage = Utils.findRequiredViewAsType(source, R.id.errorPage, "field 'errorPage'", LinearLayout.class);
        target.checkNetwork = Utils.findRequiredViewAsType(source, R.id.checkNetwork, "field 'checkNetwork'", RelativeLayout.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", YekanTextView.class);
        target.refreshbtn = Utils.findRequiredViewAsType(source, R.id.refreshbtn, "field 'refreshbtn'", Button.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        viewrefreshbtn = source.findViewById(R.id.refreshbtn);
        if (viewrefreshbtn != null) {
            // Debounced: a second tap before the main thread re-enables clicks is ignored, so a
            // burst of taps runs onRefreshError once.
            viewrefreshbtn.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The captured fragment receives the call; the listener holds that fragment
                    // until unbind.
                    target.onRefreshError();
                }
            });
        }
    }

    @Override
    public void unbind() {
        WebViewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the view fields, so a later unbind fails fast instead of nulling twice.
        this.target = null;
        target.webView = null;
        target.llprogress = null;
        target.errorPage = null;
        target.checkNetwork = null;
        target.message = null;
        target.refreshbtn = null;
        target.progressWheel = null;
        target.img = null;
        // Detaching the listener releases the captured fragment from the button.
        if (viewrefreshbtn != null) {
            viewrefreshbtn.setOnClickListener(null);
            viewrefreshbtn = null;
        }
    }
}
