/*
 * Button handling for the optional update dialog. Download starts the update with the given URL
 * and link mode. Cancel dismisses the dialog and opens home after 500 ms.
 */
package com.talnenix.latestnews.checkUpdate;

import com.afollestad.materialdialogs.MaterialDialog;

final class UpdateDialogCallback extends MaterialDialog.ButtonCallback {
    final CheckForUpdateActivity activity;
    final String url;
    final boolean directLink;

    UpdateDialogCallback(CheckForUpdateActivity activity, String url, boolean directLink) {
        super();
        this.activity = activity;
        this.url = url;
        this.directLink = directLink;
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
        CheckForUpdateActivity.openHomeAfterDelay(activity);
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        CheckForUpdateActivity.startUpdate(activity, url, directLink);
    }
}
