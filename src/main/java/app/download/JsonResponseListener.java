/*
 * Volley response listener that saves a JSONObject response in the app's private SharedPreferences
 * and posts it as an EventMessage; if that fails, it falls back to NewsUtils.loadCachedData with
 * the same type, class name and cache key.
 */
package app.download;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

final class JsonResponseListener implements com.android.volley.Response.Listener {
    final Activity activity;
    final String cacheKey;
    final int type;
    final String className;

    @Override
    public final void onResponse(Object obj) {
        // A response that is not a JSONObject throws ClassCastException here, outside the try, so
        // the cached-data fallback does not run.
        JSONObject response = (JSONObject) obj;
        try {
            // The preference key is the decimal text of cacheKey's hashCode; commit writes
            // synchronously on the thread that delivers the response.
            activity.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE).edit().putString(String.valueOf(cacheKey.hashCode()), response.toString()).commit();
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(className, type, response));
        } catch (Exception e) {
            NewsUtils.loadCachedData(type, activity, className, cacheKey);
        }
    }

    JsonResponseListener(int type, FragmentActivity activity, String cacheKey, String className) {
        this.activity = activity;
        this.cacheKey = cacheKey;
        this.type = type;
        this.className = className;
    }
}
