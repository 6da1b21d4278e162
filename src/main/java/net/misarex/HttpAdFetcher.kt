/*
 * Sends HTTP GETs for ads through OkHttp, enqueued via Firebase Performance's wrapper, each with
 * language, package, Accept and User-Agent headers. The URL-only fetch fires a request and
 * discards the response. The AdRequest fetch stores its callback in a field, and this class's own
 * onFailure and onResponse deliver the result to it. Each call is tied to a cancellation signal.
 */
package net.misarex

import ads.util.AdHelper
import android.content.Context
import android.os.Build
import android.os.CancellationSignal
import android.os.LocaleList
import android.webkit.WebSettings
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import ads.vast.response.VastFetchCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import v2.FetchCallback
import v2.NetworkLayer
import y2.AdRequest
import java.io.IOException

class HttpAdFetcher(private val context: Context) : NetworkLayer, Callback {

    /**
     * Overwritten by each AdRequest fetch; onFailure and onResponse report to whichever callback
     * was stored last.
     */
    private var callback: FetchCallback<String>? = null
    // the configured builder is discarded; a default client is used
    private val client by lazy {
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
        OkHttpClient()
    }
    private val userAgent by lazy {
        // Falls back to a string built from the OS release ("8.0" if empty), the model on release
        // builds only, and the build ID, e.g. "Mozilla/5.0 (Linux; Android 10; Pixel Build/QP1A)".
        try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            val webView = android.os.Build.VERSION.RELEASE.let {
                if (it.isNotEmpty()) it else "8.0"
            }
            val model = if ("REL" == Build.VERSION.CODENAME && Build.MODEL.isNotEmpty()) {
                "; ${Build.MODEL}"
            } else ""
            val build = Build.ID.let { if (it.isNotEmpty()) " Build/$it" else "" }
            val buildString = StringBuilder(128)
            buildString.append("Mozilla/5.0 (Linux; Android ")
                .append(webView)
                .append(model)
                .append(build)
                .append(")").toString()
        }
    }
    private val adHelper by lazy {
        AdHelper()
    }

    override fun fetch(url: String) {
        val request = Request.Builder()
            .url(url)
            .apply {
                addHeaders(this)
            }.build()

        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    override fun fetch(
        adRequest: AdRequest,
        callback: VastFetchCallback,
        signal: CancellationSignal
    ) {
        val url = adRequest.url
        // With no URL, only the error is reported, and nothing is stored or enqueued.
        if (url == null) {
            callback.onError("url is empty")
            return
        }
        this.callback = callback

        val request: Request = Request.Builder()
            .url(url)
            .apply {
                addHeaders(this)
            }
            .build()

        val call = client.newCall(request)
        call?.let {
            FirebasePerfOkHttpClient.enqueue(it, this)
        }

        // Set after enqueueing; a signal that is already cancelled runs the listener at once.
        signal.setOnCancelListener(CallCancelListener(call))
    }

    protected fun addHeaders(request: Request.Builder) {
        val language =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault().toLanguageTags()
            } else java.util.Locale.getDefault().language

        request
            .addHeader("Accept-Language", language)
            .addHeader("X-Requested-With", context.applicationContext.packageName)
            .addHeader("Accept", "*/*")
            .addHeader("User-Agent", userAgent)
    }

    override fun onFailure(call: Call, e: IOException) {
        callback?.onError("Something went wrong")
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // The body is passed as a string, possibly null; for a non-2xx response the body
            // becomes the error text, with a generic message as the fallback.
            callback?.onSuccess(response.body?.string())
        } else {
            callback?.onError(
                response.body?.string() ?: "Something went wrong"
            )
        }
    }
}
