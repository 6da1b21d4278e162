/*
 * Click listener that recreates the activity when it is a HomeActivity, and otherwise forwards the
 * click by calling performClick on the view it was given.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talnenix.latestnews.home.HomeActivity;

final class HomeClickListener implements View.OnClickListener {
    HomeClickListener(Activity activity, View view) {
        this.context = activity;
        this.view = view;
    }

    final Context context;
    final View view;

    public final void onClick(View v) {
        Context context = this.context;
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).recreateActivity();
        } else {
            // The clicked view v is ignored; only the stored view gets the forwarded click.
            this.view.performClick();
        }
    }
}
