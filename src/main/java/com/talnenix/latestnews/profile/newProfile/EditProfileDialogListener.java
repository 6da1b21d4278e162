/*
 * One object serves two callbacks on the edit-profile screen: selection in a list dialog, and the
 * Volley error path of EditProfileRequest. Both forward to static methods on
 * EditProfileNewActivity, passing the stored activity.
 */
package com.talnenix.latestnews.profile.newProfile;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.android.volley.VolleyError;

public final class EditProfileDialogListener implements
        MaterialDialog.ListCallback,
        com.android.volley.Response.ErrorListener {
    public final EditProfileNewActivity activity;

    public EditProfileDialogListener(EditProfileNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        EditProfileNewActivity.onDeleteAvatarError(activity, error);
    }

    /**
     * Only the clicked position is passed on and the dialog, view and item text are dropped, so
     * the handler depends on the list's order.
     */
    @Override
    public final void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
        EditProfileNewActivity.onAvatarOptionSelected(activity, position);
    }
}
