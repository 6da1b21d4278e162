package com.talnenix.latestnews.home;

final class CommentPolicyDialogCallback extends com.afollestad.materialdialogs.d_2.c_2 {
    final HomeActivity activity;

    CommentPolicyDialogCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void a(com.afollestad.materialdialogs.d_2 dialog) {
    }

    /**
     * Stores true in preference_show_comment_policy before closing the dialog. The other callback
     * leaves the flag untouched.
     */
    @Override
    public final void b(com.afollestad.materialdialogs.d_2 dialog) {
        this.activity.preferences.edit().putBoolean("preference_show_comment_policy", true).apply();
        dialog.dismiss();
    }
}
