/*
 * Click listener that posts a PopupAction with only the second option set to the default EventBus,
 * then dismisses the popup it holds.
 */
package app.download;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupListener2 implements View.OnClickListener {
    final PopupWindow popup;

    DismissPopupListener2(PopupWindow pm) {
        this.popup = pm;
    }

    public final void onClick(View v) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new PopupAction(false, true, false));
        this.popup.dismiss();
    }
}
