/*
 * Volley POST request (method 1) whose form body identifies the current user, using the
 * edit-profile activity's profile and preferences. Volley calls getParams when it builds the body.
 */
package com.talnenix.latestnews.profile.newProfile;

import java.util.HashMap;
import java.util.Map;

final class EditProfileRequest
        extends com.android.volley.toolbox.StringRequest {
    final EditProfileNewActivity activity;

    EditProfileRequest(EditProfileNewActivity activity, String url, com.android.volley.Response.Listener<String> listener, EditProfileDialogListener errorListener) {
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected final Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        EditProfileNewActivity activity = this.activity;
        hashMap.put("username", activity.profile.getMobileNo());
        hashMap.put("id", activity.profile.getId());
        // The password is sent only when it is longer than four characters. A stored "abcd" is
        // left out and "abcde" is sent; the empty default is always left out.
        if (activity.preferences.getString("password", "").length() > 4) {
            hashMap.put("password", activity.preferences.getString("password", ""));
        }
        hashMap.put("googleid", activity.preferences.getString("GID", ""));
        return hashMap;
    }
}
