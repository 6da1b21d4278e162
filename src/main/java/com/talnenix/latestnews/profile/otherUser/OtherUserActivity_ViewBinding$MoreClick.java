package com.talnenix.latestnews.profile.otherUser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding written as ButterKnife writes it: the more image calls imgMore().
 */
final class OtherUserActivity_ViewBinding$MoreClick extends DebouncingOnClickListener {
    private final OtherUserActivity target;

    OtherUserActivity_ViewBinding$MoreClick(OtherUserActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.imgMore();
    }
}
