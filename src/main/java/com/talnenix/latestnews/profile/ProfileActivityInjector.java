package com.talnenix.latestnews.profile;

/**
 * The activity component is cast to this type to inject ProfileImageDetail.
 */
public interface ProfileActivityInjector {
    void injectProfileImageDetail(ProfileImageDetail activity);
}
