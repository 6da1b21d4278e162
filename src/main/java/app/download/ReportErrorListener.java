/*
 * Volley error callback for a report post. It resets the row's comment view holder at its position
 * when a holder was given, then shows a long network-error toast.
 */
package app.download;

import android.content.Context;
import android.widget.Toast;

import com.talnenix.latestnews.R;

/** Failure of a report post: clears the row's progress state and shows the network error. */
final class ReportErrorListener implements com.android.volley.Response.ErrorListener {
    final Object holder;
    final int position;
    final Context context;

    ReportErrorListener(Object holder, int position, Context context) {
        this.holder = holder;
        this.position = position;
        this.context = context;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // A null holder skips the reset, but the toast still shows.
        if (holder != null) NewsUtils.resetCommentViewHolder(position, holder);
        Toast.makeText(context, context.getString(R.string.error_network), Toast.LENGTH_LONG).show();
    }
}
