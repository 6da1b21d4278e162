/*
 * Contract that the activity component implements to inject OtherUserActivity members.
 */
package com.talnenix.latestnews.profile.otherUser;

public interface OtherUserActivityInjector {
  void inject(OtherUserActivity activity);
}
