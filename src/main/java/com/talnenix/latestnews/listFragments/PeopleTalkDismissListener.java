/*
 * Callback for a PeopleTalkDialog that hides the fragment's cvPinned card when the dialog is
 * dismissed, and does nothing else.
 */
package com.talnenix.latestnews.listFragments;

import android.view.View;

import com.talnenix.latestnews.peopleTalk.PeopleTalkDialog;

final class PeopleTalkDismissListener implements PeopleTalkDialog.PeopleTalkDismissCallback {

    final GeneralNewsListFragment fragment;

    PeopleTalkDismissListener(GeneralNewsListFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onDismiss() {
        this.fragment.cvPinned.setVisibility(View.GONE);
    }
}
