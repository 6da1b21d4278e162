package app.download;

import android.content.Context;

/**
 * Success of NewsUtils.loadStringFromUrl: caches the text under the url's hash and posts it as an
 * EventMessage of type 1.
 */
final class CacheResponseListener implements com.android.volley.Response.Listener<String> {
    final Context context;
    final String url;

    CacheResponseListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onResponse(String response) {
        context.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(url.hashCode()), response).apply();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(context.getClass().getName(), 1, response));
    }
}
