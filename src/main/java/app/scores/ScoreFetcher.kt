/*
 * Requests the user's score summary when the session has an access token. The call runs on the io
 * scheduler, and results arrive on the main thread through a SummaryObserver, which forwards
 * ScoreEvent values to the callback.
 */
package app.scores

import android.app.Activity
import com.talnenix.latestnews.activities.RuntimePermissionsCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.download.UserSession

class ScoreFetcher(
    private val api: GamificationApiService,
    private val session: UserSession,
    private val activity: Activity
) {

    sealed class ScoreEvent {
        object Started : ScoreEvent()
        object Completed : ScoreEvent()
        class Subscribed(val d: Disposable) : ScoreEvent()
        class Success(val summary: SummaryModel) : ScoreEvent()
    }

    fun fetchSummary(callback: RuntimePermissionsCallback) {
        // With an empty token nothing is requested, and the callback receives no event at all.
        if(session.accessToken.isNotEmpty()){
            api.summary
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SummaryObserver(callback, activity))
        }
    }
}
