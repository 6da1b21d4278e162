/*
 * Volley error listener that ignores the error details and shows a long toast with the network
 * error string, using the application-wide AppContext.context instead of an activity.
 */
package app.download;

import android.content.Context;
import android.widget.Toast;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;

final class ErrorToastListener implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Context context = AppContext.context;
        Toast.makeText(context, context.getResources().getString(R.string.error_network), Toast.LENGTH_LONG).show();
    }
}
