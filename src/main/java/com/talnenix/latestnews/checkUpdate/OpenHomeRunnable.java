/*
 * Opens HomeActivity and finishes the splash activity, so going back from home does not return to
 * it. The update flow posts it with a delay.
 */
package com.talnenix.latestnews.checkUpdate;

import android.content.Intent;

import com.talnenix.latestnews.home.HomeActivity;

final class OpenHomeRunnable implements Runnable {
    final CheckForUpdateActivity activity;

    OpenHomeRunnable(CheckForUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
