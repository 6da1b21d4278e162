/*
 * Click handler for a comment's report icon. After the access check it looks up the comment id
 * from the row's body tag. If a report is already stored it only shows a rejection toast.
 * Otherwise it opens the report dialog for this row and sends an analytics event.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.View;
import android.widget.Toast;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblReport;

import analytics.AnalyticsTracker;
import app.download.NewsUtils;

public final class CommentReportClickListener
        implements View.OnClickListener {
    public final NewCommentNewsAdapter.MyViewHolder holder;

    public CommentReportClickListener(final NewCommentNewsAdapter.MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        if (AppContext.checkAccess(holder.adapter.context)) {
            // The tag must parse as an int; a non-numeric tag throws NumberFormatException out of
            // onClick.
            if (TblReport.isAlreadyReported(Integer.parseInt(holder.lyComItemTxtBody.getTag().toString()))) {
                Toast.makeText(holder.adapter.context, R.string.report_not_accepted, Toast.LENGTH_SHORT).show();
            } else {
                // For rows the array covers, the row is flagged as having a report in progress
                // before the dialog is shown.
                if (holder.getLayoutPosition() < NewCommentNewsAdapter.reportInProgress.length)
                    NewCommentNewsAdapter.reportInProgress[holder.getLayoutPosition()] = true;
                // The dialog gets the row position, the row view and the item's id entry; the
                // entry is cast to String, so a non-String id throws ClassCastException.
                NewsUtils.showReportDialog(holder.getLayoutPosition(), holder.itemView, holder.adapter.context, (String) NewCommentNewsAdapter.getItemAt(holder.adapter, holder.getLayoutPosition()).get("id"), holder.adapter.currentUserId);
                AnalyticsTracker.sendEvent("NewsDetail", "جزئیات خبر-" + holder.adapter.context.getResources().getString(R.string.strAnalaticEventNewsdetail_comment_report), holder.adapter.context);
            }
        }
    }
}
