package com.talnenix.latestnews.profile.userSends;

/**
 * Contract that the activity component implements to inject UserSendsActivity members.
 */
public interface UserSendsActivityInjector {
  void inject(UserSendsActivity activity);
}
