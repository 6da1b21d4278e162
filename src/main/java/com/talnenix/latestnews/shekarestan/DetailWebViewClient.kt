/*
 * Decides which URLs the detail web view hands to other apps, and hides the ad frame when a page
 * load reports an error.
 */
package com.talnenix.latestnews.shekarestan

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.talnenix.latestnews.R

/** Hands external links to an outside app and hides the ad frame on load errors. */
internal class DetailWebViewClient(private val activity: ShekarestanDetailActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url.startsWith("http://", false) || url.startsWith("https://", false)) {
            try {
                // Returning true stops the web view from loading the URL itself. If starting the
                // activity throws, for example when no app can handle the URL, execution falls
                // through to return false and the web view loads it.
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            } catch (exception: Exception) {
            }
        } else if (url.startsWith("market", false)) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                // This branch covers URLs that start with "market". It starts the activity from
                // the detail activity rather than the web view's context.
                activity.startActivity(intent)
                return true
            } catch (exception: Exception) {
            }
        }
        return false
    }

    /**
     * The ad frame is set to `GONE` for each error the web view reports through this callback.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        (activity.findCachedView(R.id.act_newsdetail_ads_frame) as LinearLayout).visibility = 8
    }
}
