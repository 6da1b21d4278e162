/*
 * Once the owning activity's context becomes available, this callback asks that activity to inject
 * its dependencies.
 */
package com.talnenix.latestnews.newsDetails;

import android.content.Context;

final class ActivityComponentCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    final NewsDetailBaseActivity owner;

    ActivityComponentCallback(NewsDetailBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.injectDependencies();
    }
}
