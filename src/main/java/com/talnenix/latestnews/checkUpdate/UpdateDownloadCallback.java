/*
 * Button handling for the forced update dialog. Its only button starts the update, and the dialog
 * stays shown because autoDismiss is off and nothing here dismisses it.
 */
package com.talnenix.latestnews.checkUpdate;

import com.afollestad.materialdialogs.MaterialDialog;

final class UpdateDownloadCallback extends MaterialDialog.ButtonCallback {
    final CheckForUpdateActivity activity;
    final String url;
    final boolean directLink;

    UpdateDownloadCallback(CheckForUpdateActivity activity, String url, boolean directLink) {
        super();
        this.activity = activity;
        this.url = url;
        this.directLink = directLink;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        CheckForUpdateActivity.startUpdate(activity, url, directLink);
    }
}
