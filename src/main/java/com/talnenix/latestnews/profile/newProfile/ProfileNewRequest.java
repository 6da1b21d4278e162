/*
 * Volley POST request (method 1) that carries the profile screen's user identity as form fields.
 * They are read from the activity's profile and preferences when Volley asks getParams for the
 * body.
 */
package com.talnenix.latestnews.profile.newProfile;

import java.util.HashMap;
import java.util.Map;

final class ProfileNewRequest
        extends com.android.volley.toolbox.StringRequest {
    final ProfileNewActivity activity;

    ProfileNewRequest(ProfileNewActivity activity, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected final Map<String, String> getParams() {
        String username;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        ProfileNewActivity activity = this.activity;
        // A null mobile number falls back to the stored "tel" value, and to "" when that key is
        // missing too.
        username = activity.profile.getMobileNo() != null ? activity.profile.getMobileNo() : activity.prefs.getString("tel", "");
        hashMap.put("username", username);
        hashMap.put("id", activity.profile.getId());
        // Same rule as the edit request: the password is sent only when it is longer than four
        // characters, so the empty default is never sent.
        if (activity.prefs.getString("password", "").length() > 4) {
            hashMap.put("password", activity.prefs.getString("password", ""));
        }
        hashMap.put("googleid", activity.prefs.getString("GID", ""));
        return hashMap;
    }
}
