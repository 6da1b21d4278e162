/*
 * Volley POST request for submitting a comment whose form body is not stored in the request.
 * getParams() forwards the held activity and device id to CommentSendActivity.buildSimpleParams,
 * so the fields reflect the activity when Volley sends.
 */
package com.talnenix.latestnews.comment;

import java.util.Map;

import app.ads.dispatch.DispatchCallback;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Request whose form body comes from CommentSendActivity.buildSimpleParams, rebuilt from the
 * activity each time getParams() runs.
 */
final class CommentParamsRequest extends com.android.volley.toolbox.StringRequest {


    final CommentSendActivity activity;

    final String deviceId;

    CommentParamsRequest(final CommentSendActivity activity, final String url, final DispatchCallback callback, final Response.ErrorListener listener, final String deviceId) {
        // The callback fills StringRequest's success-listener slot, so it must accept a String
        // response.
        super(Request.Method.POST, url, callback, listener);

        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    protected final Map<String, String> getParams() {
        return CommentSendActivity.buildSimpleParams(this.activity, this.deviceId);
    }
}
