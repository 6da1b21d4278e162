package com.talnenix.latestnews.comment;

import java.util.Map;

import app.ads.dispatch.DispatchCallback;
import loadData.ResponseListener;

/**
 * Request whose form body comes from CommentSendActivity.buildSimpleParams, rebuilt from the
 * activity each time v() runs.
 */
final class CommentParamsRequest extends s1.l_2 {


    final CommentSendActivity activity;

    final String deviceId;

    CommentParamsRequest(final CommentSendActivity activity, final String url, final DispatchCallback callback, final ResponseListener listener, final String deviceId) {
        super(1, url, callback, listener);

        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    protected final Map<String, String> v() {
        return CommentSendActivity.buildSimpleParams(this.activity, this.deviceId);
    }
}
