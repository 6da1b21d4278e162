/*
 * Volley string request that posts a new comment on the news item open in the detail activity.
 * Headers and form fields are built when Volley asks for them, not at construction. So the comment
 * text, profile id and parent id are whatever the activity holds at send time. Success goes to the
 * given ScrollListener and failure to the given NewsDetailCallbacks.
 */
package com.talnenix.latestnews.newsDetails;

import android.content.pm.PackageInfo;

import com.talnenix.latestnews.AppContext;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;

/**
 * The request's headers come from getHeaders() and its form fields from getParams().
 */
final class CommentRequest extends StringRequest {
    final NewsDetailActivityNew activity;
    final String deviceId;

    CommentRequest(NewsDetailActivityNew paramNewsDetailActivityNew, String paramString, ScrollListener paramScrollListener, NewsDetailCallbacks paramNewsDetailCallbacks, String paramString1) {
        // Volley's constructor order is method, url, success listener, error listener, so
        // ScrollListener takes successes and NewsDetailCallbacks takes errors.
        super(1, paramString, paramScrollListener, paramNewsDetailCallbacks);
        activity = paramNewsDetailActivityNew;
        deviceId = paramString1;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap localHashMap = new HashMap();
        String str = "";
        int i = 0;
        String pkgName = "";
        // If a package lookup throws, the version name and code keep whatever was set before the
        // failure, and only the package name is reset to empty.
        try {
            String s = AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), 0).versionName;
            str = s;
            i = AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), 0).versionCode;
            PackageInfo localPackageInfo = AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), 0);
            pkgName = localPackageInfo.packageName;
        } catch (Exception e) {
            pkgName = "";
        }
        String imei = AppContext.advertisingId;
        // The bearer header is added only when a profile exists with a non-null, non-empty access
        // token; otherwise no Authorization header is sent.
        if (activity.userProfile != null && activity.userProfile.getAccessToken() != null && !activity.userProfile.getAccessToken().isEmpty()) {
            localHashMap.put("Authorization", "Bearer " + activity.userProfile.getAccessToken());
        }
        localHashMap.put("versionName", str);
        localHashMap.put("versionCode", String.valueOf(i));
        localHashMap.put("packageName", pkgName);
        localHashMap.put("gId", imei);
        return localHashMap;
    }

    @Override
    protected final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", activity.newsId);
        params.put("comment", activity.actNewsdetailCommentEtxt.getText().toString());
        params.put("device_id", deviceId);
        params.put("category", activity.newsCategory);
        params.put("imei", AppContext.advertisingId);
        // ProfileID is sent only when the activity has a non-null profile id.
        if (activity.profileId != null) {
            params.put("ProfileID", activity.profileId);
        }
        // parentId must be a numeric string: "0" or less leaves ParentID out, "15" sends
        // ParentID=15, and a null or non-numeric value throws.
        if (Integer.parseInt(activity.parentId) > 0) {
            params.put("ParentID", activity.parentId);
        }
        return params;
    }
}
