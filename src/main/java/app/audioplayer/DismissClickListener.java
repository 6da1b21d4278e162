/*
 * Click handler that dismisses its dialog and then finishes the owning fragment's activity,
 * because the only constructor fixes closeOnClick to true.
 */
package app.audioplayer;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final ImageGalleryFragment owner;

    final Dialog dialog;

    final boolean closeOnClick;

    DismissClickListener(ImageGalleryFragment owner, Dialog dialog) {
        this.closeOnClick = true;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.closeOnClick) {
            this.owner.activity.finish();
        }
    }
}
