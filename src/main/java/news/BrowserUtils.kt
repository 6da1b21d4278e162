/*
 * Stateless helpers that build weather icon URLs, open links, test for dark theme and show toasts.
 * openCustomTab reads "url" from the bundle and tracks it. It then opens a Custom Tab when a
 * provider package exists, otherwise it starts AdvertiseActivity with the same bundle.
 * openInChrome targets Chrome first and falls back to any handler. Each helper takes the Context
 * it needs on every call.
 */
package news

import analytics.AnalyticsTracker
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.browser.customtabs.CustomTabsClient
import com.talnenix.latestnews.R
import com.talnenix.latestnews.activities.AdvertiseActivity
import androidx.browser.customtabs.CustomTabsIntent
import saschpe.android.customtabs.KeepAliveService
import model.CurrentWeather

object BrowserUtils {

    /**
     * Appends "<index>_<icon>.png" to the base string; for example, index 3 and icon "01d" give
     * base + "3_01d.png".
     */
    @JvmStatic
    fun getWeatherIconUrl(context: Context, index: Int, icon: String): String {
        return context.getString(R.string.url_get_icon_weather) + "${index}_$icon" + ".png"
    }

    @JvmStatic
    fun openCustomTab(context: Context, bundle: Bundle) {
        // Without a "url" entry nothing is tracked or opened, which is why url!! below cannot
        // fail.
        if (bundle.getString("url") == null) {
            return
        }

        val url = bundle.getString("url")
        val builder = CustomTabsIntent.Builder().apply {
            setShowTitle(true)
            setToolbarColor(context.resources.getColor(R.color.primary_color))
            setUrlBarHidingEnabled(true)
            setCloseButtonIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.ic_close
                )
            )
        }

        val customTabsIntent = builder.build()
        val intent = customTabsIntent.intent
        val serviceIntent = Intent()
        serviceIntent.setClassName(context.packageName, KeepAliveService::class.java.canonicalName)
        // The keep-alive extra names the KeepAliveService class inside this app's own package.
        intent.putExtra("android.support.customtabs.extra.KEEP_ALIVE", serviceIntent)

        AnalyticsTracker.trackUrl(context, "", url!!)

        val parse = Uri.parse(url)
        // With a null list, a default Custom Tabs provider is chosen, or null when no installed
        // browser supports Custom Tabs.
        val packageName = CustomTabsClient.getPackageName(context, null)
        if (packageName == null) {
            AnalyticsTracker.trackEvent("WebBrowser", "ChromCustomTab Not Support", context)
            val intent1 = Intent(context, AdvertiseActivity::class.java)
            intent1.putExtras(bundle)
            context.startActivity(intent1)
            return
        }
        // The referrer extra is only added on API 22 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + context.packageName))
        }
        intent.setPackage(packageName)
        intent.data = parse
        ContextCompat.startActivity(context, intent, null)
    }

    @JvmStatic
    fun getWeatherIconJpgUrl(weatherForecast: CurrentWeather, context: Context): String {
        // Uses only the first weather entry, so an empty list throws. With id 800 and icon "01n",
        // the last character is 'n', giving base + "800_n.jpg".
        val day = weatherForecast.getWeather()[0] as CurrentWeather.Weather
        val icon = day.getIcon()
        val lastChar = icon[icon.length - 1]
        val weatherForecast1 = weatherForecast.getWeather()[0] as CurrentWeather.Weather

        return context.getString(R.string.url_get_icon_weather) + weatherForecast1.getId() + "_$lastChar" + ".jpg"
    }

    @JvmStatic
    fun isDarkTheme(context: Context): Boolean {
        // Keeps only the night bits of uiMode; the result is true only for UI_MODE_NIGHT_YES,
        // which already excludes the other two values.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode != Configuration.UI_MODE_NIGHT_UNDEFINED &&
                currentNightMode != Configuration.UI_MODE_NIGHT_NO &&
                currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic
    fun openInChrome(context: Context, url: String) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. If Chrome is absent, the
        // package is cleared and the system picks a handler; a second ActivityNotFoundException
        // propagates.
        val builder =  Intent(Intent.ACTION_VIEW, Uri.parse(url))
        builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        builder.setPackage("com.android.chrome")

        try {
            context.startActivity(builder)
        } catch (ex: ActivityNotFoundException) {
            builder.setPackage(null)
            context.startActivity(builder)
        }

    }

    @JvmStatic
    fun showShortToast(context: Context?, message: String?) {
        // A null context makes both toast helpers no-ops, while a null message is shown as the
        // text "null".
        if (context == null) return
        Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT)
            .show()
    }

    @JvmStatic
    fun showLongToast(context: Context?, message: String?) {
        if (context == null) return
        Toast.makeText(context, message.toString(), Toast.LENGTH_LONG)
            .show()
    }
}
