/*
 * Contract that the fragment component implements to inject UserSendsFragment members.
 */
package com.talnenix.latestnews.profile.userSends;

public interface UserSendsFragmentInjector {
  void inject(UserSendsFragment fragment);
}
