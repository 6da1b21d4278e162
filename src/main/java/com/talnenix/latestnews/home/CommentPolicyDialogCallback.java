/*
 * Button callback for the comment policy dialog. The positive button records
 * "preference_show_comment_policy" as true and dismisses the dialog; the negative button leaves
 * the preference unchanged.
 */
package com.talnenix.latestnews.home;

final class CommentPolicyDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final HomeActivity activity;

    CommentPolicyDialogCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
    }

    @Override
    public final void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        this.activity.preferences.edit().putBoolean("preference_show_comment_policy", true).apply();
        dialog.dismiss();
    }
}
