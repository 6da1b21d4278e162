/*
 * Component contract that injects dependencies into an EditProfileNewActivity instance.
 */
package com.talnenix.latestnews.profile.newProfile;

public interface EditProfileInjector {

  void inject(EditProfileNewActivity editProfileNewActivity);

}
