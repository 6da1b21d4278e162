package app.download;

import android.content.Context;

import org.json.JSONArray;

/**
 * Success of NewsUtils.loadJsonArray: caches the array under the url's hash (the key
 * loadCachedResponse reads) and posts it as an EventMessage of type 0.
 */
final class JsonArraySuccessListener implements com.android.volley.Response.Listener<JSONArray> {
    final Context context;
    final String url;

    JsonArraySuccessListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onResponse(JSONArray response) {
        context.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(url.hashCode()), response.toString()).apply();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(context.getClass().getName(), 0, response));
    }
}
