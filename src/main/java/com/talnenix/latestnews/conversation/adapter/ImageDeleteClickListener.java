package com.talnenix.latestnews.conversation.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding written as ButterKnife writes it: the delete image of a blocked-user row calls imageDelete().
 */
final class ImageDeleteClickListener extends DebouncingOnClickListener {
    private final BlockUserAdapter.ContactViewSelectHolder target;

    ImageDeleteClickListener(BlockUserAdapter.ContactViewSelectHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.imageDelete();
    }
}
