/*
 * Contract for injecting the dependencies of a CheckForUpdateActivity instance.
 */
package com.talnenix.latestnews.checkUpdate;

public interface ActivityCallback {
    void injectCheckForUpdate(CheckForUpdateActivity checkForUpdateActivity);
}
