/*
 * Closes the post report dialog when its cancel button is tapped.
 */
package app.download;

import android.app.Dialog;
import android.view.View;

/** Cancel button of the post report dialog. */
final class DialogCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    DialogCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is posted or stored.
        dialog.dismiss();
    }
}
