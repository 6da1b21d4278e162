/*
 * The error handling splits on kind: kind 4 reads the shared application context, while every
 * other kind reads MatchesFragment.DEFAULT_PAGE and calls getMessage on the error. Neither branch
 * returns or stores anything.
 */
package app.ads.dispatch;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.worldCup.MatchesFragment;

/**
 * Volley error listener of the matches list; kind picks the request it answers.
 */
public final class MultiPurposeCallback implements Response.ErrorListener {
    public final int kind;

    /**
     * Only 4 has its own branch, so any other value, including 0 or a negative number, takes the
     * default branch.
     */
    public MultiPurposeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError networkError) {
        switch (this.kind) {
            case 4: {
                Context context = AppContext.appContext;
                return;
            }
            default: {
                int page = MatchesFragment.DEFAULT_PAGE;
                networkError.getMessage();
                return;
            }
        }
    }
}
