package app.scores

import android.app.Activity
import com.talnenix.latestnews.activities.RuntimePermissionsCallback
import scheduler.b_2
import io.reactivex.rxjava3.disposables.c_2
import app.provider.ProviderRegistry
import app.download.UserSession

class ScoreFetcher(
    private val api: GamificationApiService,
    private val session: UserSession,
    private val activity: Activity
) {

    /**
     * Events delivered to the callback over one summary request.
     */
    sealed class ScoreEvent {
        object Started : ScoreEvent()
        object Completed : ScoreEvent()
        class Subscribed(val d: c_2) : ScoreEvent()
        class Success(val summery: SummaryModel) : ScoreEvent()
    }

    fun fetchSummary(callback: RuntimePermissionsCallback) {
        // Without an access token no request is made, and the callback receives no events.
        if(session.accessToken.isNotEmpty()){
            api.summary
                .e(ProviderRegistry.secondProvider)
                .a(b_2.a())
                .c(SummaryObserver(callback, activity))
        }
    }
}
