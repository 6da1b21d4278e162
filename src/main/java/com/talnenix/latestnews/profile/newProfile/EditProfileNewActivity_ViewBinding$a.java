package com.talnenix.latestnews.profile.newProfile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding written as ButterKnife writes it: the bound view calls onViewClicked(view).
 */
final class EditProfileNewActivity_ViewBinding$a extends DebouncingOnClickListener {
    private final EditProfileNewActivity target;

    EditProfileNewActivity_ViewBinding$a(EditProfileNewActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
