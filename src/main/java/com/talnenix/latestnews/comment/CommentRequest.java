/*
 * Volley POST request that sends a comment. Volley calls getParams when it builds the request
 * body, so CommentSendActivity.buildPostParams reads the activity's fields and the extra string
 * when the request is sent, not when it is constructed.
 */
package com.talnenix.latestnews.comment;

import java.util.Map;

import app.ads.dispatch.SwitchCallback;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Sends POST, url and the two callbacks to the superclass; getParams() supplies the parameters.
 */
final class CommentRequest extends com.android.volley.toolbox.StringRequest
{
    final CommentSendActivity   activity;
    final String                extra;

    CommentRequest(CommentSendActivity activity, String url, SwitchCallback success,
                   Response.ErrorListener failed, String extra)
    {
        super(Request.Method.POST, url, success,failed);
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    protected Map<String, String> getParams()
    {
        return CommentSendActivity.buildPostParams(activity, extra);
    }
}
