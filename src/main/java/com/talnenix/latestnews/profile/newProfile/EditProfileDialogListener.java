package com.talnenix.latestnews.profile.newProfile;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import r1.v_2;

/**
 * One object serves both as the list selection callback and as the request error listener. Each
 * event is forwarded to a static handler on the activity.
 */
public final class EditProfileDialogListener implements
        MaterialDialog.ListCallback,
        r1.q_2.a_2 {
    public final EditProfileNewActivity activity;

    public EditProfileDialogListener(EditProfileNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(v_2 error) {
        EditProfileNewActivity.onRequestError(activity, error);
    }

    @Override
    public final void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
        EditProfileNewActivity.onListItemSelected(activity, position);
    }
}
