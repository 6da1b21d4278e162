package com.talnenix.latestnews.profile.otherUser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding written as ButterKnife writes it: the back image calls back().
 */
final class OtherUserActivity_ViewBinding$BackClick extends DebouncingOnClickListener {
    private final OtherUserActivity target;

    OtherUserActivity_ViewBinding$BackClick(OtherUserActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.back();
    }
}
