/*
 * Adapts a ResultCallback to RuntimePermissionsActivity's static score handler for one bound
 * activity.
 */
package com.talnenix.latestnews.activities;

import callback.ResultCallback;
import app.scores.ScoreFetcher;

public final class RuntimePermissionsCallback implements ResultCallback
{
    public final RuntimePermissionsActivity activity;
    
    public RuntimePermissionsCallback(final RuntimePermissionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final Object invoke(final Object o) {
        // The argument must be a ScoreFetcher.ScoreEvent or the cast throws; null is returned
        // because there is no result.
        RuntimePermissionsActivity.onScoreEvent(this.activity, (ScoreFetcher.ScoreEvent)o);
        return null;
    }
}
