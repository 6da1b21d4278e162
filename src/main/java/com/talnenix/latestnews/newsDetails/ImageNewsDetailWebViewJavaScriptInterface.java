/*
 * A bridge object for WebView JavaScript. The page calls getImageUrlFromJsWebView with an image
 * URL, which is logged and passed to the activity's onImageUrlReceived.
 */
package com.talnenix.latestnews.newsDetails;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.talnenix.latestnews.AppContext;

public class ImageNewsDetailWebViewJavaScriptInterface {
    private ImageInterfaceListener interfaceListener;

    public ImageNewsDetailWebViewJavaScriptInterface(ImageInterfaceListener interfaceListener) {
        this.interfaceListener = interfaceListener;
    }
    @JavascriptInterface
    public void getImageUrlFromJsWebView(final String url)
    {
        Context context = AppContext.context;
        Log.d("AppContext", "getMyData: " + url);
        ((NewsDetailActivityNew)interfaceListener).onImageUrlReceived(url);
    }

    /**
     * This interface declares no methods; it only types the constructor argument.
     */
    interface ImageInterfaceListener{
    }

}
