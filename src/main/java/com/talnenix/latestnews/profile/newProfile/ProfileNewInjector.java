/*
 * Component contract that injects dependencies into a ProfileNewActivity instance.
 */
package com.talnenix.latestnews.profile.newProfile;

public interface ProfileNewInjector {

  void inject(ProfileNewActivity profileNewActivity);

}
