package com.talnenix.latestnews.messages

import android.app.Activity
import app.network2.ApiObserver
import io.reactivex.rxjava3.disposables.Disposable
import model.MessageItem

/**
 * Observer of one page of the unread messages. Unread items leave the list once opened, so an
 * empty answer after the first page also shows the empty state when nothing is left.
 */
class MessagesReloadObserver(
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
        if (result.isNullOrEmpty() && MessagesFragmentBase.getAdapter(fragment).itemCount == 0) {
            MessagesFragmentBase.setPage(fragment, MessagesFragmentBase.START_PAGE)
        }
        MessagesFragmentBase.updateList(fragment)
    }

    override fun onFailure(e: Throwable) {
        MessagesFragmentBase.hideProgress(fragment)
    }
}
