/*
 * Bottom sheet for another user's profile that lets the signed-in user block them. setupViews
 * reads the target id from the "userId" argument and makes the block row open a confirmation
 * dialog handled by OtherUserDialogCallback. blockUser sends createBlock through the TopicApi
 * given by setTopicApi. On success it closes the sheet and shows a toast. Callers must call
 * setTopicApi before blockUser, or no request is sent.
 */
package com.talnenix.latestnews.profile.otherUser

import android.content.ContextWrapper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import dagger.hilt.android.internal.managers.ViewComponentManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.network2.ApiObserver
import app.network2.TopicApi
import retrofit2.Response
import app.topic.model.BlockedUserModel
import news.BrowserUtils.showShortToast

class OtherUserMoreOptionsFragment : HiltOtherUserFragment() {
    /**
     * Filled in setupViews; a missing argument becomes the text "null" through toString.
     */
    private var userId: String = ""
    /**
     * Set through setTopicApi (the injector). While it is null, blockUser sends nothing.
     */
    private var userApi: TopicApi? = null
    private fun showBlockDialog() {
        // Returns without a dialog when the fragment is no longer attached.
        val context = context ?: return
        val gravity = GravityEnum.START
        val view: View = layoutInflater.inflate(R.layout.layout_block_conversation, null)
        val builder = MaterialDialog.Builder((context)).customView(view, false).cancelable(true).autoDismiss(true).positiveText(R.string.ok).negativeText(R.string.cancel).positiveFocus(true).titleGravity(gravity).theme(com.afollestad.materialdialogs.Theme.LIGHT)
        builder.contentGravity(gravity).callback(OtherUserDialogCallback(this)).buttonsGravity(gravity).show()
    }

    fun blockUser() {
        userApi?.createBlock(BlockedUserModel(userId))
            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ApiObserver<Response<Void?>?>(
                this@OtherUserMoreOptionsFragment.context as ViewComponentManager.FragmentContextWrapper?
            ) {
                override fun init() {
                    AppContext.showLoading(this@OtherUserMoreOptionsFragment.context as ContextWrapper?)
                }

                public override fun onResult(result: Response<Void?>?) {
                    // The toast uses the application context because the sheet is being dismissed.
                    dismiss()
                    showShortToast(
                        AppContext.appContext,
                        AppContext.appContext?.resources?.getString(
                            R.string.SendSuccess
                        )
                    )
                }

                public override fun onFailure(t: Throwable) {
                    AppContext.hideLoading()
                }

                public override fun onRequestEnd() {
                    AppContext.hideLoading()
                }

                // The subscription is not stored.
                public override fun onSubscribe(d: Disposable) {

                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_bottomsheet_more_option_other_user_profile
    }

    override fun setupViews() {
        // requireArguments throws if the sheet was shown without a Bundle;
        // OtherUserActivity.imgMore always supplies one.
        userId = requireArguments().getString(EXTRA_USER_ID).toString()
        requireArguments().getBoolean("fromDetailPage")

        requireView().findViewById<ConstraintLayout>(R.id.layoutBlockUser)!!
            .setOnClickListener { showBlockDialog() }
    }

    fun setTopicApi(api: TopicApi?) {
        userApi = api
    }

    override fun onAfterViews() {

    }

    override fun onAfterData() {

    }

    companion object{
        const val DEFAULT_TAB = 0
        private const val EXTRA_USER_ID = "userId"
    }
}
