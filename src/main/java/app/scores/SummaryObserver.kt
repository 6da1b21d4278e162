/*
 * Turns the callbacks of an ApiObserver for SummaryModel into ScoreEvent values passed to a single
 * RuntimePermissionsCallback. On subscribe it also passes the Disposable, which the receiver can
 * use to dispose the request.
 */
package app.scores

import android.content.Context
import app.network2.ApiObserver
import com.talnenix.latestnews.activities.RuntimePermissionsCallback
import io.reactivex.rxjava3.disposables.Disposable
import app.scores.ScoreFetcher.ScoreEvent

class SummaryObserver(resultCallback: RuntimePermissionsCallback, context: Context) :
    ApiObserver<SummaryModel>(context) {

    /**
     * The callback is used only through its ResultCallback invoke.
     */
    private val callback: RuntimePermissionsCallback = resultCallback

    override fun onResult(response: SummaryModel?) {
        // A null response produces no event, and onFailure below emits none either, so on failure
        // the callback never sees a Success.
        if (response != null)
            callback.invoke(ScoreEvent.Success(response))
    }

    override fun onFailure(e: Throwable?) {}
    override fun onRequestEnd() {
        callback.invoke(ScoreEvent.Started)
    }

    override fun init() {
        callback.invoke(ScoreEvent.Completed)
    }

    override fun onSubscribe(d: Disposable) {
        callback.invoke(ScoreEvent.Subscribed(d))
    }
}
