/*
 * Sends a report on one comment when the dialog's confirm button is tapped: the comment id, its
 * type, ispost 0 and the checked reason go to NewsUtils.postCommentAction together with the row's
 * holder and position, and the dialog closes.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;

import java.util.HashMap;

/**
 * Confirm button of the comment report dialog: posts the report (id, type, ispost=0 and the
 * chosen reason 1 to 4, 0 when none is checked) to commentreporturl and closes the dialog.
 */
final class CommentReportListener implements View.OnClickListener {
    final RadioButton reason1;
    final RadioButton reason2;
    final RadioButton reason3;
    final RadioButton reason4;
    final Context context;
    final String id;
    final String className;
    final Object holder;
    final int position;
    final Dialog dialog;

    CommentReportListener(RadioButton reason1, RadioButton reason2, RadioButton reason3, RadioButton reason4,
                          Context context, String id, String className, Object holder, int position, Dialog dialog) {
        this.reason1 = reason1;
        this.reason2 = reason2;
        this.reason3 = reason3;
        this.reason4 = reason4;
        this.context = context;
        this.id = id;
        this.className = className;
        this.holder = holder;
        this.position = position;
        this.dialog = dialog;
    }

    /**
     * Buttons are checked in order, so the lowest checked number wins; with r2 and r4 checked the
     * result is "2", and with none it is "0". ActivityReportListener uses it too.
     */
    static String reasonOf(RadioButton r1, RadioButton r2, RadioButton r3, RadioButton r4) {
        if (r1.isChecked()) return "1";
        if (r2.isChecked()) return "2";
        if (r3.isChecked()) return "3";
        if (r4.isChecked()) return "4";
        return "0";
    }

    @Override
    public final void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // A null class name goes out as an empty type.
        params.put("type", className == null ? "" : className);
        params.put("ispost", "0");
        params.put("reason", reasonOf(reason1, reason2, reason3, reason4));
        // The holder and position go along so the reply can clear the row's progress state and, on
        // success, store the report in TblReport.
        NewsUtils.postCommentAction(position, holder, context, params,
                AppContext.context.getString(R.string.commentreporturl), "ReportComment");
        dialog.dismiss();
    }
}
