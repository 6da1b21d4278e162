/*
 * Handles the server's reply to an avatar delete on the profile screen. A "deleted" reply resets
 * the avatar everywhere it is kept: the image view, the cached file and its preference entry, and
 * the saved profile. It then sets the app-wide change flag and redraws the user details. An "e-1"
 * reply only shows an error toast.
 */
package com.talnenix.latestnews.profile.newProfile;

import android.view.View;
import android.widget.Toast;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;

import java.io.File;

final class AvatarDeleteCallback
        implements com.android.volley.Response.Listener {
    final ProfileNewActivity activity;

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        // Dismissed before the reply is checked, so the dialog closes for every reply, including
        // one that matches neither branch.
        this.activity.progressDialog.dismiss();
        if (response.contentEquals("deleted")) {
            // The literal 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.activity.context, R.string.success_delete_image, 1).show();
            this.activity.imgAvatar.setImageResource(R.drawable.ic_person);
            String avatarPath = this.activity.prefs.getString("avt_url", null);
            if (avatarPath != null) {
                File file = new File(avatarPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            this.activity.prefs.edit().remove("avt_url").apply();
            this.activity.profile.setImageUrl("");
            this.activity.profile.setImgStatus(0);
            this.activity.userSession.saveProfile(this.activity.profile);
            AppContext.avatarChanged = true;
            this.activity.setUserDetail();
            this.activity.txtWait.setVisibility(View.GONE);
        } else if (response.contentEquals("e-1")) {
            Toast.makeText(this.activity.context, R.string.error_send, 1).show();
        }
    }

    AvatarDeleteCallback(ProfileNewActivity activity) {
        this.activity = activity;
    }
}
