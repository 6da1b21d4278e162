/*
 * Click listener that posts a PopupAction with only the first option set to the default EventBus,
 * then dismisses the popup it holds.
 */
package app.download;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupListener implements View.OnClickListener {
    final PopupWindow popup;

    DismissPopupListener(PopupWindow pm) {
        this.popup = pm;
    }

    public final void onClick(View v) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new PopupAction(true, false, false));
        this.popup.dismiss();
    }
}
