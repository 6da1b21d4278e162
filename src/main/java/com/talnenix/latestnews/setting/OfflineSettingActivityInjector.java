/*
 * Type the activity base casts its get2() component to for one-time injection.
 */
package com.talnenix.latestnews.setting;

public interface OfflineSettingActivityInjector {
  void injectOfflineSettingActivity(MOfflineSettingActivity mOfflineSettingActivity);
}
