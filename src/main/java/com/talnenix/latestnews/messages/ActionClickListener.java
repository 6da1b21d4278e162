package com.talnenix.latestnews.messages;

import android.view.View;

import com.talnenix.latestnews.profile.login.EnterPhoneFragment;

import news.BrowserUtils;

/**
 * Click listener of the (target, action) kind. Action 2: the policy text of the phone-entry step
 * opens the policy page, as the other policy links of the app do.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2:
                BrowserUtils.openInChrome(((EnterPhoneFragment) target).requireContext(), "https://gamma.example/app/policy");
                break;
            default:
                break;
        }
    }
}
