package com.talnenix.latestnews.profile.newProfile;

import java.util.HashMap;
import java.util.Map;

final class ProfileNewRequest
        extends s1.l_2 {
    final ProfileNewActivity activity;

    ProfileNewRequest(ProfileNewActivity activity, String url, r1.q_2.b_2 listener, e8.b_2 errorListener) {
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected final Map<String, String> v() {
        String username;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        ProfileNewActivity activity = this.activity;
        // When the profile has no mobile number, falls back to the stored "tel" value, or to an
        // empty string.
        username = activity.profile.getMobileNo() != null ? activity.profile.getMobileNo() : activity.preferences.getString("tel", "");
        hashMap.put("username", username);
        hashMap.put("id", activity.profile.getId());
        // The password is sent only when it is longer than four characters, the same rule as in
        // the edit request.
        if (activity.preferences.getString("password", "").length() > 4) {
            hashMap.put("password", activity.preferences.getString("password", ""));
        }
        hashMap.put("googleid", activity.preferences.getString("GID", ""));
        return hashMap;
    }
}
