package app.download;

import android.app.Dialog;
import android.view.View;

/** Cancel button of the comment report dialog. */
final class DialogCancelListener implements View.OnClickListener {
    final Dialog dialog;

    DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
