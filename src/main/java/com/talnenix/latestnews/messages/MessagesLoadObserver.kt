package com.talnenix.latestnews.messages

import android.app.Activity
import app.network2.ApiObserver
import io.reactivex.rxjava3.disposables.Disposable
import model.MessageItem

/**
 * Observer of one page of the read messages: the page goes into the list (or the empty state).
 */
class MessagesLoadObserver(
    private val fragment: MessagesFragmentBase,
    activity: Activity?
) : ApiObserver<List<MessageItem>>(activity) {

    override fun onSubscribe(d: Disposable) {
        MessagesFragmentBase.getDisposables(fragment).add(d)
    }

    override fun init() {
        MessagesFragmentBase.showProgress(fragment)
    }

    override fun onRequestEnd() {
        MessagesFragmentBase.hideProgress(fragment)
    }

    override fun onResult(result: List<MessageItem>?) {
        MessagesFragmentBase.setMessages(fragment, result)
        MessagesFragmentBase.updateList(fragment)
    }

    override fun onFailure(e: Throwable) {
        MessagesFragmentBase.hideProgress(fragment)
    }
}
