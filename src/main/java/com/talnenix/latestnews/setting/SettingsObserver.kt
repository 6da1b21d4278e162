/*
 * Loads the notification settings for InsideNotifFragment. init swaps each of the three switches
 * for its progress bar, and onRequestEnd swaps them back. A result sets the conversation, comment
 * and submission switches from the model, then stores the model as the profile's appSettings and
 * saves the profile.
 */
package com.talnenix.latestnews.setting

import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import com.talnenix.latestnews.R
import io.reactivex.rxjava3.disposables.Disposable
import app.network2.ApiObserver

class SettingsObserver(private val fragment: InsideNotifFragment, activity: FragmentActivity?) : ApiObserver<NotifSettings>(activity) {
    override fun onSubscribe(d: Disposable) {
        // Puts the request under the fragment's disposables.
        fragment.disposables.add(d)
    }

    override fun onResult(model: NotifSettings) {
        fragment.findCachedView<SwitchMaterial>(R.id.swConversation)!!.isChecked = model.isTopicNotif
        fragment.findCachedView<SwitchMaterial>(R.id.swComment)!!.isChecked = model.isCommentNotif
        fragment.findCachedView<SwitchMaterial>(R.id.swNotif)!!.isChecked = model.isSubmissionNotif
        // The switches are updated first; then the whole model replaces appSettings and the
        // profile is saved.
        fragment.userSession!!.profile.appSettings = model
        fragment.userSession!!.saveProfile(fragment.userSession!!.profile)
    }

    override fun onRequestEnd() {
        fragment.findCachedView<ProgressBar>(R.id.pbLoading)!!.visibility = View.INVISIBLE
        fragment.findCachedView<SwitchMaterial>(R.id.swNotif)!!.visibility = View.VISIBLE
        fragment.findCachedView<ProgressBar>(R.id.pbLoadingComment)!!.visibility = View.INVISIBLE
        fragment.findCachedView<SwitchMaterial>(R.id.swComment)!!.visibility = View.VISIBLE
        fragment.findCachedView<ProgressBar>(R.id.pbLoadingConversation)!!.visibility = View.INVISIBLE
        fragment.findCachedView<SwitchMaterial>(R.id.swConversation)!!.visibility = View.VISIBLE
    }

    /**
     * On failure, the switches keep whatever state they had before.
     */
    override fun onFailure(e: Throwable) {

    }

    override fun init() {
        // Pairs: pbLoading with swNotif, pbLoadingComment with swComment, pbLoadingConversation
        // with swConversation.
        fragment.findCachedView<ProgressBar>(R.id.pbLoading)!!.visibility = View.VISIBLE
        fragment.findCachedView<SwitchMaterial>(R.id.swNotif)!!.visibility = View.INVISIBLE
        fragment.findCachedView<ProgressBar>(R.id.pbLoadingComment)!!.visibility = View.VISIBLE
        fragment.findCachedView<SwitchMaterial>(R.id.swComment)!!.visibility = View.INVISIBLE
        fragment.findCachedView<ProgressBar>(R.id.pbLoadingConversation)!!.visibility = View.VISIBLE
        fragment.findCachedView<SwitchMaterial>(R.id.swConversation)!!.visibility = View.INVISIBLE
    }

}
