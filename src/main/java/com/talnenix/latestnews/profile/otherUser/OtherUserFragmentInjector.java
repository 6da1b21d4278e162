/*
 * Contract that the fragment component implements to inject OtherUserMoreOptionsFragment members.
 */
package com.talnenix.latestnews.profile.otherUser;

public interface OtherUserFragmentInjector {
  void inject(OtherUserMoreOptionsFragment fragment);
}
