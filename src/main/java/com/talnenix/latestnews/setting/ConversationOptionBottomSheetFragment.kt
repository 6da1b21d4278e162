/*
 * Shows a bottom sheet of options for one conversation: a notification switch, a block row and a
 * leave row. setupViews reads the conversation, user and flags from the arguments and wires the
 * switch, whose changes go through sendNotifUpdate to the TopicApi mute call and come back through
 * SwitchUpdateObserver. The block and leave rows each open a confirm dialog whose OK sends the
 * request and closes the sheet; a successful reply posts ConversationChangedEvent on the EventBus.
 * setTopicApi must be called before any request, since with service null every request chain is
 * skipped.
 */
package com.talnenix.latestnews.setting

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import butterknife.OnClick
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import com.talnenix.latestnews.R
import io.reactivex.rxjava3.disposables.Disposable
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import app.network2.ApiObserver
import app.network2.TopicApi
import retrofit2.Response
import app.topic.model.BlockedUserModel
import topic.ConversationChangedEvent
import topic.LeaveConversationRequest
import topic.NotifMuteRequest

class ConversationOptionBottomSheetFragment : ConversationOptionFragmentBase() {
    /**
     * Sent as the conversation id in the mute and leave requests; read from the "int" argument.
     */
    private var conversationId: Int = 0
    private var notifDisabled: Boolean = false
    /**
     * The state the user last picked on swNotif; SwitchUpdateObserver writes it back to the switch
     * or flips it when the request fails.
     */
    internal var notifChecked = false
    private var isPrivate: Boolean = false
    private var fromDetailPage: Boolean = false
    private var service: TopicApi? = null
    /**
     * Views found by id, kept until onDestroyView clears them so no view from a destroyed layout
     * is returned.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var userId = ""

    override fun getLayoutId(): Int {
        return R.layout.bottom_sheet_conversation
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun setupViews() {
        // With no userId argument, the template yields the text "null".
        userId = "${requireArguments().getString("userId")}"
        conversationId = requireArguments().getInt("int")
        val category = requireArguments().getInt("int2")
        notifDisabled = requireArguments().getBoolean("boolean")
        isPrivate = requireArguments().getBoolean("isPrivate")
        fromDetailPage = requireArguments().getBoolean("fromDetailPage")
        // The switch is set before its listener is attached, so its starting state sends no mute
        // request; notifDisabled true leaves it off.
        findViewCached<SwitchMaterial>(R.id.swNotif)!!.isChecked = !notifDisabled
        findViewCached<SwitchMaterial>(R.id.swNotif)!!.setOnCheckedChangeListener { _, isChecked -> sendNotifUpdate(this, isChecked) }
    }

    /**
     * Returns null without caching when the fragment has no view or the id is not found, because
     * the return leaves the function before getOrPut stores anything; a view of another type also
     * gives null.
     */
    internal fun <T : View> findViewCached(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) {
            view?.findViewById<View>(id) ?: return null
        } as? T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // The sheet is not bound by ButterKnife, so its two rows get their clicks here.
    override fun setupListeners() {
        findViewCached<View>(R.id.layoutBlock)!!.setOnClickListener { layoutBlock() }
        findViewCached<View>(R.id.layoutLeave)!!.setOnClickListener { layoutLeave() }
    }

    override fun loadData() {
    }

    @SuppressLint("InflateParams")
    @OnClick(R.id.layoutBlock)
    fun layoutBlock() {
        val align = GravityEnum.START
        // No dialog is shown once the fragment has no context.
        val context = context ?: return
        val dialog = layoutInflater.inflate(R.layout.layout_block_conversation, null)
        MaterialDialog.Builder(context)
            .customView(dialog, false)
            .cancelable(true)
            .autoDismiss(true)
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .positiveFocus(true)
            .btnStackedGravity(align)
            .theme(com.afollestad.materialdialogs.Theme.LIGHT)
            .contentGravity(align)
            .callback(object : MaterialDialog.ButtonCallback() {

                override fun onNegative(dialog: MaterialDialog) {
                    dialog.dismiss()
                }

                // OK closes the dialog, starts the block request, then closes the sheet itself.
                override fun onPositive(dialog: MaterialDialog) {
                    dialog.dismiss()
                    blockUser()
                    dismiss()
                }
            })
            .buttonsGravity(align)
            .show()
    }

    @SuppressLint("InflateParams")
    @OnClick(R.id.layoutLeave)
    fun layoutLeave() {
        val align = GravityEnum.START
        val context = context ?: return
        val dialog = layoutInflater.inflate(R.layout.layout_leave_conversation, null)
        val check = dialog.findViewById<View>(com.talnenix.akharinkhabar.R.id.CustomCheckCheckbox)
                as CheckBox
        // The checkbox starts from isPrivate, and OK sends whatever state it has at that moment as
        // the private flag.
        check.isChecked = isPrivate
        MaterialDialog.Builder(context)
                .customView(dialog, false)
                .cancelable(true)
                .autoDismiss(true)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .positiveFocus(true)
                .btnStackedGravity(align)
                .theme(com.afollestad.materialdialogs.Theme.LIGHT)
                .contentGravity(align)
                .callback(object : MaterialDialog.ButtonCallback() {

                    override fun onNegative(dialog: MaterialDialog) {
                        dialog.dismiss()
                    }

                    override fun onPositive(dialog: MaterialDialog) {
                        dialog.dismiss()
                        leaveConversation(check.isChecked)
                        dismiss()
                    }
                })
                .buttonsGravity(align)
                .show()
    }

    fun blockUser() {
        service?.createBlock(BlockedUserModel(userId))
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribe(object : ApiObserver<Response<Void>>(activity) {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onResult(model: Response<Void>) {
                        // A non-2xx reply posts no event; errors are ignored, since the other
                        // callbacks are empty.
                        if (!model.isSuccessful) return
                        // From the detail page the event is built with no argument; otherwise it
                        // is built with true.
                        if (fromDetailPage)
                            org.greenrobot.eventbus.EventBus.getDefault().post(ConversationChangedEvent())
                        else
                            org.greenrobot.eventbus.EventBus.getDefault().post(ConversationChangedEvent(true))
                    }

                    override fun onRequestEnd() {

                    }

                    override fun onFailure(e: Throwable) {

                    }

                    override fun init() {

                    }
                })
    }

    fun leaveConversation(private: Boolean) {
        // private is the checkbox state from layoutLeave; the reply is handled the same way as in
        // blockUser.
        service?.leaveTopic(LeaveConversationRequest(conversationId, private = private))
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribe(object : ApiObserver<Response<Void>>(activity) {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onResult(model: Response<Void>) {
                        if (!model.isSuccessful) return
                        if (fromDetailPage)
                            org.greenrobot.eventbus.EventBus.getDefault().post(ConversationChangedEvent())
                        else
                            org.greenrobot.eventbus.EventBus.getDefault().post(ConversationChangedEvent(true))
                    }

                    override fun onRequestEnd() {

                    }

                    override fun onFailure(e: Throwable) {

                    }

                    override fun init() {

                    }
                })
    }

    fun setTopicApi(api: TopicApi?) {
        service = api
    }

    companion object{
        @JvmStatic
        fun sendNotifUpdate(fragment: ConversationOptionBottomSheetFragment, state: Boolean) {
            fragment.notifChecked = state
            // Reads the switch itself, not state; the two match when called from the switch
            // listener.
            fragment.service?.muteTopic(fragment.conversationId, NotifMuteRequest(!fragment.findViewCached<SwitchMaterial>(R.id.swNotif)!!.isChecked))
                    ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    ?.subscribe(SwitchUpdateObserver(fragment, fragment.activity))
        }

        const val INITIAL_STATE = 0
    }
}
