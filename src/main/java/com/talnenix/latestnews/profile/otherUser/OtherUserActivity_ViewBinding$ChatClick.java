package com.talnenix.latestnews.profile.otherUser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding written as ButterKnife writes it: the chat button calls txtChat().
 */
final class OtherUserActivity_ViewBinding$ChatClick extends DebouncingOnClickListener {
    private final OtherUserActivity target;

    OtherUserActivity_ViewBinding$ChatClick(OtherUserActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.txtChat();
    }
}
