/*
 * Hands each change of the fragment's switch to the fragment's static sendNotifUpdate, passing the
 * fragment and the new checked state, so the listener keeps no state of its own.
 */
package com.talnenix.latestnews.setting;

import android.widget.CompoundButton;

public final class ConversationOptionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ConversationOptionBottomSheetFragment fragment;

    public ConversationOptionToggleListener(ConversationOptionBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ConversationOptionBottomSheetFragment.sendNotifUpdate(fragment, isChecked);
    }
}
