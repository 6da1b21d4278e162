package com.talnenix.latestnews.volley;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.talnenix.latestnews.AppContext;

/**
 * The app's one Volley request queue, made on first use from the application context. Requests
 * are tagged so a screen can cancel its own.
 */
public final class VolleyController {
    public static final String TAG = "VolleyController";
    private static VolleyController instance;
    private RequestQueue requestQueue;

    private VolleyController() {
    }

    public static synchronized VolleyController getInstance() {
        if (instance == null) {
            instance = new VolleyController();
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppContext.context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Queues the request under tag, or under TAG when the tag is empty.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    public <T> void add(Request<T> request, String tag) {
        addToRequestQueue(request, tag);
    }

    /**
     * Cancels the requests queued without a tag of their own.
     */
    public void cancelPendingRequests() {
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }
    }
}
