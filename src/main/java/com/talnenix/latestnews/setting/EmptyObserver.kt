/*
 * Subscribes to a request whose reply has no body and ignores it: subscription, start, result,
 * failure and end all do nothing.
 */
package com.talnenix.latestnews.setting

import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.disposables.Disposable
import app.network2.ApiObserver
import retrofit2.Response

class EmptyObserver(activity: FragmentActivity?) : ApiObserver<Response<Void>>(activity) {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onResult(model: Response<Void>) {

    }

    override fun onRequestEnd() {

    }

    override fun onFailure(e: Throwable) {

    }

    override fun init() {

    }
}
