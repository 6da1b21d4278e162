/*
 * Volley POST request that submits a comment with fields read from the activity when Volley calls
 * getParams(). It sends the post id, the name and message boxes, the category, the device id and
 * the IMEI held in AppContext. Profile and parent ids are added when present.
 */
package com.talnenix.latestnews.comment;

import com.android.volley.Request;
import com.talnenix.latestnews.AppContext;

import app.bridge.TargetBridge;
import app.ui.input.UiCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose form body is built from the activity's current fields and input text each time
 * getParams() is called.
 */
final class CommentSendRequest extends com.android.volley.toolbox.StringRequest {

    final String profileId;
    final CommentSendActivity activity;
    final String deviceId;

    @Override
    protected final Map<String, String> getParams() {

        final HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("id", activity.postId);
        hashMap.put("name", activity.actCommentEtxtName.getText().toString());
        hashMap.put("comment", activity.actCommentEtxtMessage.getText().toString());
        hashMap.put("device_id", deviceId);
        hashMap.put("category", activity.category);
        hashMap.put("imei", AppContext.imei);

        final String str = profileId;

        // ProfileID is left out of the form entirely when no profile id was given.
        if (str != null) {
            hashMap.put("ProfileID", str);
        }

        // ParentID is added only for a non-empty parentId; parentId must be non-null, because
        // length() is called on it.
        if (activity.parentId.length() > 0) {
            hashMap.put("ParentID", activity.parentId);
        }

        return hashMap;
    }

    CommentSendRequest(final CommentSendActivity activity, final String url, final UiCallback callback, final TargetBridge bridge, final String deviceId, final String profileId) {
        super(Request.Method.POST, url, callback, bridge);

        this.activity = activity;
        this.deviceId = deviceId;
        this.profileId = profileId;
    }
}
