/*
 * The injection entry point through which the generated component fills a BlockUsersActivity's
 * dependencies.
 */
package com.talnenix.latestnews.conversation.blocks;

public interface BlockUsersInjector {
    void injectBlockUsersActivity(BlockUsersActivity blockUsersActivity);
}
