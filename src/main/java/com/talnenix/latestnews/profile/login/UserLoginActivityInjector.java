package com.talnenix.latestnews.profile.login;

public interface UserLoginActivityInjector {
  /**
   * Called at most once per activity, from injectIfNeeded, through the component cast.
   */
  void injectUserLoginActivity(UserLoginActivity userLoginActivity);
}
