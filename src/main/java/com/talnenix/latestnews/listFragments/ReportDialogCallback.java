/*
 * Button callback for a report dialog about one news item, whose id is held in position. When the
 * device is online, the positive button sends the report by one of two routes; when offline, it
 * shows an error toast instead. Either way the dialog is then dismissed. The negative button only
 * dismisses.
 */
package com.talnenix.latestnews.listFragments;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblReport;

import java.util.HashMap;

import app.download.NewsUtils;

final class ReportDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

    final int position;
    final GeneralNewsListFragment fragment;

    ReportDialogCallback(GeneralNewsListFragment fragment2, int pos) {
        this.fragment = fragment2;
        this.position = pos;
    }

    @Override
    public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        if (AppContext.isOnline(fragment.activity)) {
            // Shekarestan and pinned lists post a form map to the comment-report URL and record
            // the report in TblReport right away. The map holds position as the id, the fragment's
            // tileId as the type, ispost 1 and reason 0.
            if (fragment.isShekarestan || fragment.isPinnedList) {

                HashMap<String, String> map2 = new HashMap<>();
                map2.put("id", String.valueOf(position));
                map2.put("type", fragment.tileId);
                map2.put("ispost", "1");
                map2.put("reason", "0");

                NewsUtils.postCommentAction(0, null, fragment.activity, map2, AppContext.context.getString(R.string.commentreporturl), "TAG");
                TblReport.Insert(position, 1);
            } else {
                String id = String.valueOf(position);
                // Other lists call the report API on the io scheduler and deliver the result on
                // the main thread. On error the call is resubscribed up to three more times, and
                // TblReport is written only when ReportForecastCallback gets a result.
                io.reactivex.rxjava3.core.Single listSingle = fragment.userApi.report(id).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
                listSingle.retry(3).subscribe(new ReportForecastCallback(fragment, id));
            }
        } else {
            Toast.makeText(fragment.activity, R.string.error_send, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
        dialog.dismiss();
    }
}
