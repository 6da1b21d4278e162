package app.download;

import android.content.Context;
import android.widget.Toast;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblReport;

import java.util.HashMap;

/**
 * Reply of a report post (NewsUtils.postCommentAction). "1" (or any reply that is not "-1" or
 * empty) is a success: the report is remembered in TblReport for a comment row. The row's
 * progress state is cleared either way.
 */
final class CommentPostResponseListener implements com.android.volley.Response.Listener<String> {
    final Object holder;
    final int position;
    final Context context;
    final HashMap<String, String> params;

    CommentPostResponseListener(Object holder, int position, Context context, HashMap<String, String> params) {
        this.holder = holder;
        this.position = position;
        this.context = context;
        this.params = params;
    }

    @Override
    public final void onResponse(String response) {
        if (holder != null) NewsUtils.resetCommentViewHolder(position, holder);
        if (response == null || response.trim().length() == 0 || response.trim().contentEquals("-1")) {
            Toast.makeText(context, R.string.report_not_accepted, Toast.LENGTH_SHORT).show();
            return;
        }
        if (holder != null && params != null && params.get("id") != null) {
            try {
                TblReport.Insert(Integer.parseInt(params.get("id")), 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
