/*
 * Sends a report on a whole post when the dialog's confirm button is tapped: it builds the request
 * fields from the post id and the checked reason, queues them through NewsUtils.postCommentAction,
 * stores the report in TblReport and closes the dialog.
 */
package app.download;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblReport;

import java.util.HashMap;

/**
 * Confirm button of the post report dialog: posts the report (id, ispost=1 and the chosen reason)
 * to commentreporturl, remembers it in TblReport and closes the dialog.
 */
final class ActivityReportListener implements View.OnClickListener {
    final RadioButton reason1;
    final RadioButton reason2;
    final RadioButton reason3;
    final RadioButton reason4;
    final Activity activity;
    final int id;
    final Dialog dialog;

    ActivityReportListener(RadioButton reason1, RadioButton reason2, RadioButton reason3, RadioButton reason4,
                           Activity activity, int id, Dialog dialog) {
        this.reason1 = reason1;
        this.reason2 = reason2;
        this.reason3 = reason3;
        this.reason4 = reason4;
        this.activity = activity;
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("ispost", "1");
        // The first checked button from reason1 to reason4 gives "1" to "4"; none checked gives
        // "0".
        params.put("reason", CommentReportListener.reasonOf(reason1, reason2, reason3, reason4));
        // Position 0 and a null holder mean there is no comment row, so the reply listener neither
        // resets a row nor inserts into TblReport itself.
        NewsUtils.postCommentAction(0, null, activity, params,
                AppContext.context.getString(R.string.commentreporturl), "ReportPost");
        // Stored at once, without waiting for the server's reply.
        TblReport.Insert(id, 1);
        dialog.dismiss();
    }
}
