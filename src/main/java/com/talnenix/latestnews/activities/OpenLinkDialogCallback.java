/*
 * Button handler for a MaterialDialog that asks whether to open a link; it holds the activity and
 * the link text it was built with.
 */
package com.talnenix.latestnews.activities;

import android.content.Intent;
import android.net.Uri;

/**
 * Either callback closes the dialog; only onPositive also opens the stored url.
 */
final class OpenLinkDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final RuntimePermissionsActivity activity;
    final String url;

    OpenLinkDialogCallback(RuntimePermissionsActivity activity, String str) {
        this.activity = activity;
        this.url = str;
    }

    @Override
    public final void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        // The intent is launched through the activity's context field; startActivity runs before
        // dismiss, so an exception there leaves the dialog open.
        activity.context.startActivity(intent);
        dialog.dismiss();
    }
}
