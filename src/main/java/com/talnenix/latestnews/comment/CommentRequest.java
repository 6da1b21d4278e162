package com.talnenix.latestnews.comment;

import java.util.Map;

import app.ads.dispatch.SwitchCallback;
import network.ResponseListener;

/**
 * Sends 1, url and the two callbacks to the superclass; v() supplies the parameters.
 */
final class CommentRequest extends s1.l_2
{
    final CommentSendActivity   activity;
    final String                extra;

    CommentRequest(CommentSendActivity activity, String url, SwitchCallback success,
                   ResponseListener failed, String extra)
    {
        super(1, url, success,failed);
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    protected Map<String, String> v()
    {
        // Parameters come from CommentSendActivity.buildPostParams, built from the activity
        // together with extra.
        return CommentSendActivity.buildPostParams(activity, extra);
    }
}
