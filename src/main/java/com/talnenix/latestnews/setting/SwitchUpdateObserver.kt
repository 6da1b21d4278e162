/*
 * Reports the result of a notification mute request back to the swNotif switch of
 * ConversationOptionBottomSheetFragment. A successful reply sets the switch to notifChecked and
 * posts ConversationChangedEvent(false); a non-2xx reply or an error calls revert.
 */
package com.talnenix.latestnews.setting

import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import com.talnenix.latestnews.R
import io.reactivex.rxjava3.disposables.Disposable
import app.network2.ApiObserver
import retrofit2.Response
import topic.ConversationChangedEvent

/**
 * init swaps the switch for pbLoading while the request runs. onRequestEnd swaps them back.
 */
class SwitchUpdateObserver(private val fragment: ConversationOptionBottomSheetFragment, activity: FragmentActivity?) : ApiObserver<Response<Void>>(activity) {
    override fun onSubscribe(d: Disposable) {
        fragment.disposables.add(d)
    }

    override fun onResult(model: Response<Void>) {
        if (!model.isSuccessful) return revert()
        // notifChecked already equals the state the user chose, so this normally changes nothing
        // and fires no listener, since a switch only notifies on a real change.
        fragment.findViewCached<SwitchMaterial>(R.id.swNotif)!!.isChecked = fragment.notifChecked
        org.greenrobot.eventbus.EventBus.getDefault().post(ConversationChangedEvent(false))
    }

    override fun onRequestEnd() {
        fragment.findViewCached<ProgressBar>(R.id.pbLoading)!!.visibility = View.INVISIBLE
        fragment.findViewCached<SwitchMaterial>(R.id.swNotif)!!.visibility = View.VISIBLE
    }

    override fun onFailure(e: Throwable) {
        revert()
    }

    // The server kept the old state: the switch goes back to it without sending another request.
    private fun revert() {
        val switch = fragment.findViewCached<SwitchMaterial>(R.id.swNotif)!!
        // Flips notifChecked back: a switch turned on whose request fails ends with notifChecked
        // false and the switch off.
        fragment.notifChecked = !fragment.notifChecked
        // The listener is removed while isChecked is set, so the rollback does not fire any
        // listener.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = fragment.notifChecked
        switch.setOnCheckedChangeListener(ConversationOptionToggleListener(fragment))
    }

    override fun init() {
        fragment.findViewCached<ProgressBar>(R.id.pbLoading)!!.visibility = View.VISIBLE
        fragment.findViewCached<SwitchMaterial>(R.id.swNotif)!!.visibility = View.INVISIBLE
    }
}
