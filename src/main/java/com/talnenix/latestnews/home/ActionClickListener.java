/*
 * Click listener with two behaviours, chosen by the constructor that built it. Type 0 opens the
 * link stored under "ExLink" in the extras and closes a dialog shown by HomeActivity. Type 1
 * passes a news row and its extras to NewsDetailActivityNew.handleNewsClick. The fields keep the
 * constructor arguments for onClick.
 */
package com.talnenix.latestnews.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;

import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object data;
    public final HashMap extras;
    public final RuntimePermissionsActivity activity;

    @Override
    public final void onClick(View view) {
        RuntimePermissionsActivity activity = this.activity;
        int type = this.type;
        Object data = this.data;
        HashMap extras = this.extras;
        switch (type) {
            case 0:
                // This cast holds because only the type-0 constructor sets type 0, and it takes a
                // HomeActivity with a Dialog as data.
                Context context = (HomeActivity) activity;
                Dialog dialog = (Dialog) data;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse((String) extras.get("ExLink")));
                    context.startActivity(intent);
                    // The dialog is dismissed only after startActivity returns. If it throws, for
                    // example when no app can open the URI, the error is logged and the dialog
                    // stays open.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                NewsDetailActivityNew.handleNewsClick((NewsDetailActivityNew) activity, (TblNews) data, extras);
                break;
        }
    }

    public ActionClickListener(HomeActivity homeActivity, HashMap hashMap, Dialog dialog) {
        this.type = 0;
        this.activity = homeActivity;
        this.extras = hashMap;
        this.data = dialog;
    }

    public ActionClickListener(NewsDetailActivityNew newsDetailActivityNew, TblNews tblNews, HashMap hashMap) {
        this.type = 1;
        this.activity = newsDetailActivityNew;
        this.data = tblNews;
        this.extras = hashMap;
    }
}
