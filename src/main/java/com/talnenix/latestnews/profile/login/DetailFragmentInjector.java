/*
 * Contract that Hilt_LoginFragmentAlt casts its component to, to inject an EnterPhoneFragment.
 */
package com.talnenix.latestnews.profile.login;

public interface DetailFragmentInjector {
  void injectFragment(EnterPhoneFragment detailFragment);
}
