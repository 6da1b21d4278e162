/*
 * Lets pages in the advertise WebView pick files by launching the system chooser from
 * AdvertiseActivity and keeping the WebView's callback on the activity until a result comes back.
 */
package com.talnenix.latestnews.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

final class AdvertiseChromeClient extends WebChromeClient
{
    final AdvertiseActivity activity;
    
    AdvertiseChromeClient(final AdvertiseActivity activity) {
        this.activity = activity;
    }
    
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, final FileChooserParams fileChooserParams) {
        // A pending callback is answered with null first, so the earlier chooser request ends with
        // no files before it is replaced.
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = uploadMsg;
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), 1);
            
            return true;
        }
        catch (ActivityNotFoundException ex) {
            // Without an app to handle the chooser, the stored callback is cleared and false is
            // returned, so no request stays pending.
            activity.filePathCallback = null;
            Toast.makeText(activity, "Cannot open file chooser", Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
