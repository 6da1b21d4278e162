/*
 * Clears Glide's disk cache using the application context of the dialog callback's activity;
 * ClearCacheDialogCallback starts it on a new thread.
 */
package com.talnenix.latestnews.setting;

import com.bumptech.glide.Glide;

public final class ClearGlideCacheRunnable implements Runnable {

    public final ClearCacheDialogCallback callback;

    public ClearGlideCacheRunnable(ClearCacheDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Glide.get(this.callback.activity.getApplicationContext()).clearDiskCache();
    }
}
