/*
 * Drives the advertise page's progress panel and error page from WebView load events, and decides
 * which links leave the app. onPageStarted shows the progress panel and hides the error page.
 * onPageFinished hides the progress panel and shows the error page when offline. onReceivedError
 * shows the error page at once, and the next page start hides it again.
 */
package com.talnenix.latestnews.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdvertiseWebViewClient extends WebViewClient
{
    final AdvertiseActivity activity;
    
    AdvertiseWebViewClient(final AdvertiseActivity activity) {
        this.activity = activity;
    }
    
    public final void onPageFinished(WebView webView, String string) {
        super.onPageFinished(webView, string);
        activity.llProgress.setVisibility(View.GONE);
        // Stays false when there is no active network, the network isn't connected, or the lookup
        // throws; any of these shows the error page.
        boolean isConnect = false;

        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
                isConnect = true;
            }
        }
        catch (Exception ignore) {}
        if (!isConnect) {
            activity.error_page.setVisibility(View.VISIBLE);
        }
    }
    
    public final void onPageStarted(WebView webView, String string, Bitmap bitmap) {
        super.onPageStarted(webView, string, bitmap);
        activity.llProgress.setVisibility(View.VISIBLE);
        activity.error_page.setVisibility(View.GONE);
    }
    
    public final void onReceivedError(WebView webView, int n, String s, String s2) {
        activity.error_page.setVisibility(View.VISIBLE);
    }
    
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        try {
            // Foreign links open in an external app unless the page may browse freely
            if (activity.openLinksInWebView || webResourceRequest.getUrl().toString().contains("https://portal.example") || webResourceRequest.getUrl().toString().contains("http://portal.example"))
            {
                // Inside the WebView branch, portal paths, tel: links and mailto links still go to
                // an external app, and anything else returns false so the WebView loads it.
                // Example: with openLinksInWebView true, a plain https article stays in the
                // WebView while a tel: link opens externally.
                if (webResourceRequest.getUrl().toString().contains("/portal") || webResourceRequest.getUrl().toString().contains("tel:") || webResourceRequest.getUrl().toString().contains("mailto"))
                {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(webResourceRequest.getUrl().toString()));
                    activity.startActivity(intent);
                    
                    return true;
                }
                return false;
            }
            // Links that fail both host checks while the flag is off open through ACTION_VIEW and
            // return true, so the WebView skips them.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webResourceRequest.getUrl().toString())));
            
            return true;
        }
        catch (Exception ignore) {
            // Any failure, such as no app for the link, returns false and the WebView loads the
            // URL itself.
            return false;
        }
    }
}
