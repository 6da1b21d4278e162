package com.talnenix.latestnews.newsDetails;

import android.content.Context;

final class ActivityComponentCallback implements d.b_2 {
    final NewsDetailBaseActivity owner;

    ActivityComponentCallback(NewsDetailBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Context context) {
        // injectDependencies guards itself, so repeated calls inject only once.
        owner.injectDependencies();
    }
}
