/*
 * Assigns the given TopicApi to SettingNewActivity.apiService, with no null check.
 */
package com.talnenix.latestnews.setting;

import app.network2.TopicApi;

public final class SettingActivityFieldInjector {
  public static void setDelegate(SettingNewActivity injectedField, TopicApi delegate) {
    injectedField.apiService = delegate;
  }
}
