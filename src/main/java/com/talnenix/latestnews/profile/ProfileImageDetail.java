/*
 * Shows the user's avatar full screen. The image url is taken from the session profile's original
 * url, then its regular url, then the "avt_url" value kept in preferences. Injection runs first in
 * onCreate so that the fields it sets are ready before they are read. A tap on the root view
 * finishes the activity.
 */
package com.talnenix.latestnews.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.RuntimePermissionsActivity;
import com.talnenix.latestnews.profile.newProfile.UserProfile;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Shows the signed-in user's avatar full size (the original upload when the profile has one).
 * A tap anywhere closes it.
 */
public class ProfileImageDetail extends RuntimePermissionsActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, and only once per instance because of the injected
        // flag.
        if (!injected) {
            injected = true;
            ((ProfileActivityInjector) generatedComponent()).injectProfileImageDetail(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_image_detail);
        ImageView image = findViewById(R.id.profileImageDetailImg);
        findViewById(R.id.profileImageDetailRoot).setOnClickListener(v -> finish());

        String url = null;
        UserProfile profile = userSession == null ? null : userSession.getProfile();
        if (profile != null) {
            url = profile.getImageUrlOriginal();
            if (url == null || url.isEmpty()) {
                url = profile.getImageUrl();
            }
        }
        if (url == null || url.isEmpty()) {
            // The preference default is an empty string, so from here on url is never null.
            url = getSharedPreferences("com.talnenix.latestnews", 0).getString("avt_url", "");
        }
        // An empty url shows the placeholder without any network load; a failed Glide load falls
        // back to the same placeholder.
        if (url.isEmpty()) {
            image.setImageResource(R.drawable.ic_person);
        } else {
            requestManager.load(url).error(R.drawable.ic_person).into(image);
        }
        image.setVisibility(View.VISIBLE);
    }
}
