/*
 * Drives OtherUserActivity's profile screen from a UserProfile request. init hides the app bar and
 * scroll content and shows the progress view. The subscription is tracked in compositeDisposable.
 * setupToolbar runs whether the request ends normally or fails.
 */
package com.talnenix.latestnews.profile.otherUser

import android.view.View
import com.talnenix.latestnews.R
import com.talnenix.latestnews.widgets.CustomTextView
import io.reactivex.rxjava3.disposables.Disposable
import user.UserProfile
import app.network2.ApiObserver

class OtherUserProfileObserver(private val activity: OtherUserActivity) :
    ApiObserver<UserProfile?>(activity) {
    override fun init() {
        activity.findViewById<View>(R.id.app_bar)!!.visibility = View.GONE
        activity.findViewById<View>(R.id.actOtherUserScroll)!!.visibility = View.GONE
        activity.findViewById<View>(R.id.progress)!!.visibility = View.VISIBLE
    }

    override fun onSubscribe(d: Disposable) {
        activity.compositeDisposable.add(d)
    }

    override fun onRequestEnd() {
        activity.setupToolbar()
    }

    override fun onFailure(e: Throwable) {
        activity.setupToolbar()
        // On failure, txtNotSupport is shown and filled with the strNotLoginOtherUser message; a
        // missing view makes the !! throw.
        activity.findViewById<View>(R.id.txtNotSupport)!!.visibility = View.VISIBLE
        (activity.findViewById<View>(R.id.txtNotSupport) as CustomTextView).text =
            activity.getString(R.string.strNotLoginOtherUser)

    }

    override fun onResult(response: UserProfile?) {
        if (response != null) {
            // The profile is bound before setupRecycler runs, and a null response skips both
            // calls.
            activity.bindProfile(response)
            activity.setupRecycler()
        }
    }
}
