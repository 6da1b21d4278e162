package com.talnenix.latestnews.checkUpdate;

public interface ActivityCallback {
    void onResult(CheckForUpdateActivity checkForUpdateActivity);
}
