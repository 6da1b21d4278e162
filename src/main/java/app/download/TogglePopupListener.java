/*
 * Click listener that posts a cleared PopupAction when built with true, or one with only the third
 * option set when built with false, and dismisses the popup in both cases.
 */
package app.download;

import android.view.View;
import android.widget.PopupWindow;

final class TogglePopupListener implements View.OnClickListener {
    TogglePopupListener(PopupWindow pm, boolean z) {
        this.enabled = z;
        this.popup = pm;
    }

    final boolean enabled;
    final PopupWindow popup;

    public final void onClick(View v) {

        if (this.enabled) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PopupAction());
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new PopupAction(false, false, true));
        }
        this.popup.dismiss();
    }
}
