/*
 * Type the base fragment casts its get2() component to for one-time injection.
 */
package com.talnenix.latestnews.setting;

public interface InsideNotifFragmentInjector {
  void injectInsideNotifFragment(InsideNotifFragment insideNotifFragment);
}
