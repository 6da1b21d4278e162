/*
 * Contract that the comment fragment's component implements; its inject takes no fragment
 * argument.
 */
package com.talnenix.latestnews.profile.userSends;

public interface CommentFragmentInjector {
  void inject();
}
