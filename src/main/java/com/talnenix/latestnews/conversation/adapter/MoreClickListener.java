package com.talnenix.latestnews.conversation.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding written as ButterKnife writes it: the count area of a conversation row calls moreClick().
 */
final class MoreClickListener extends DebouncingOnClickListener {
    private final ConversationAdapter.ContactViewSelectHolder target;

    MoreClickListener(ConversationAdapter.ContactViewSelectHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.moreClick();
    }
}
