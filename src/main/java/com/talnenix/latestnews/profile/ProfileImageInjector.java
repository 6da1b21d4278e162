package com.talnenix.latestnews.profile;

import com.bumptech.glide.RequestManager;

/**
 * Static setter for the RequestManager ProfileImageDetail loads its image with.
 */
public final class ProfileImageInjector {
    public static void injectRequestManager(ProfileImageDetail activity, RequestManager requestManager) {
        activity.requestManager = requestManager;
    }
}
