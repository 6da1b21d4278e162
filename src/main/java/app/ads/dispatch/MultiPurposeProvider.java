/*
 * Serves as both the success and the error listener of a Volley request. onResponse casts the body
 * to String. onErrorResponse reads HomeActivity.sharedState when kind is 5, or
 * MatchesFragment.DEFAULT_PAGE for any other kind, and then calls getMessage on the error.
 */
package app.ads.dispatch;

import app.net.NewsDatabaseHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.worldCup.MatchesFragment;

/**
 * Volley listener of the matches list; kind only steers onErrorResponse.
 */
public final class MultiPurposeProvider implements Response.ErrorListener, Response.Listener {
    public final int kind;

    public MultiPurposeProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResponse(Object obj) {
        // The request must deliver a String body, because any other response type throws
        // ClassCastException at this cast.
        String str = (String) obj;
    }

    @Override
    public final void onErrorResponse(VolleyError networkError) {
        switch (this.kind) {
            case 5: {
                NewsDatabaseHelper state = HomeActivity.sharedState;
                networkError.getMessage();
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
