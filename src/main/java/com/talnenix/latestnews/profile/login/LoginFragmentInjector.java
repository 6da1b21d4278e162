package com.talnenix.latestnews.profile.login;

public interface LoginFragmentInjector {
  /**
   * Called once per fragment instance, on first attach, with an OtpFragment.
   */
  void injectFragment(OtpFragment loginFragment);
}
