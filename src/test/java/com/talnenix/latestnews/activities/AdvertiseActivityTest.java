/*
 * Opens the web screen with a URL, then takes away the network and calls its WebViewClient
 * callbacks directly. It checks that the progress view shows while the page starts and hides when
 * it finishes, and that the error view is left visible. A tap on the error view must reload the
 * WebView exactly once.
 */
package com.talnenix.latestnews.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.talnenix.latestnews.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's web screen without a network: the page ends on the error view, whose tap reloads. */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseActivityTest {

    @Test
    public void withoutNetworkThePageShowsTheErrorViewAndATapReloads() {
        String url = "https://www.newsportal.example/news/1001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertiseActivity.class).putExtra("url", url);
        AdvertiseActivity web = Robolectric.buildActivity(AdvertiseActivity.class, intent).setup().get();
        // The network is taken away after setup, so only the page callbacks below see the device
        // offline.
        shadowOf((ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebView view = web.findViewById(R.id.core_webview);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The callbacks are called by hand because the shadow WebView does not run them on its
        // own.
        client.onPageStarted(view, url, null);
        assertEquals(View.VISIBLE, web.findViewById(R.id.core_web_progress).getVisibility());
        client.onPageFinished(view, url);
        assertEquals(View.GONE, web.findViewById(R.id.core_web_progress).getVisibility());
        View error = web.findViewById(R.id.core_web_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        // The shadow counts reload() calls, and exactly one is expected from the single tap.
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }
}
