/*
 * Handles the buttons of the report confirmation dialog. Confirming posts the report, records it
 * in `TblReport` and closes both the progress indicator and the dialog; cancelling only closes the
 * dialog.
 */
package com.talnenix.latestnews.shekarestan

import com.afollestad.materialdialogs.MaterialDialog
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.db.TblReport
import app.download.NewsUtils

import java.util.HashMap

/** Confirms a report and posts it to the server. */
internal class ReportDialogCallback(private val activity: ShekarestanDetailActivity) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        ShekarestanDetailActivity.showSendProgress(activity)
        val parameters = HashMap<String, String>()
        // `!!` throws if the activity has no news id. The same id must also parse as an integer
        // for the `TblReport` insert below.
        parameters["id"] = ShekarestanDetailActivity.getNewsId(activity)!!
        // String concatenation turns a null category into the text "null".
        parameters["type"] = "" + ShekarestanDetailActivity.getCategoryId(activity)
        parameters["ispost"] = "1"
        parameters["reason"] = "0"
        NewsUtils.postCommentAction(0, null, activity, parameters, AppContext.context.getString(R.string.commentreporturl), "TAG")
        TblReport.Insert(ShekarestanDetailActivity.getNewsId(activity)!!.toInt(), 1)
        // The progress indicator is dismissed as soon as `postCommentAction` returns, and the
        // report row has already been written by then.
        ShekarestanDetailActivity.dismissProgressDialog(activity)
        dialog.dismiss()
    }

    override fun onNegative(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
