/*
 * Shows a paged list of the user's messages, read or unread depending on the post_type argument,
 * and handles taps on each message according to its type. initViews wires up the RecyclerView, the
 * scroll listener and swipe refresh. reloadMessages then asks userApi for the current page on an
 * IO thread and hands the result to an observer on the main thread. Those observers and
 * MessagesScrollListener reach the private page, messages, loading flag, adapter and progress
 * dialog only through the companion accessors, and they drive showProgress, updateList and
 * hideProgress. Views are looked up through a cache that is emptied in onDestroyView, and the read
 * list reports whether it is empty by posting a TopicEvent on EventBus.
 */
package com.talnenix.latestnews.messages

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog

import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.conversation.ConversationDetailActivity
import com.talnenix.latestnews.messages.adapter.MessagesAdapter
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew
import com.talnenix.latestnews.poll.PollDetailActivity
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity

import analytics.AnalyticsTracker
import app.network2.ApiObserver
import app.topic.model.TopicEvent
import model.MessageItem
import inbox.MessageItemEvent
import app.download.NewsUtils.UserProfileClickListener
import news.BrowserUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.IOException
import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Response

/**
 * Receives taps on message rows and on senders from MessagesAdapter, because it is passed to the
 * adapter as its listener.
 */
class MessagesFragmentBase : HiltMessagesFragment(),
    MessagesAdapter.OnMessageActionListener {

    private lateinit var mScrollListener: MessagesScrollListener
    private lateinit var mAdapter: MessagesAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Maps a view id to the view found in the current fragment view; entries belong to one layout
     * instance and must be dropped when that view is destroyed.
     */
    val viewCache = LinkedHashMap<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    // Looks a view up once and keeps it until the view is destroyed.
    fun findViewCached(id: Int): View? =
        viewCache.getOrPut(id) { view?.findViewById(id) ?: return null }

    private lateinit var progressDialog: ProgressDialog
    /**
     * Last batch of messages handed in through setMessages; updateList appends it to the adapter.
     */
    private var messages: List<MessageItem>? = null
    /**
     * Index of the page to request next; START_PAGE (0) means the list is being loaded from
     * scratch, which changes what showProgress and updateList do.
     */
    private var page: Int = 0
    /**
     * Set by showProgress and cleared by hideProgress; helpers read it through the companion
     * isLoading.
     */
    private var isLoading: Boolean = false

    override fun initObservers() {

    }

    enum class PostType(val value: Int) {
        Read(1), Unread(2)
    }

    private var postType: PostType? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_messages
    }

    override fun initActivity(activity: Activity) {

    }

    override fun readArguments() {
        initPager()
        // The argument is cast to PostType; when it is missing, postType stays null and
        // reloadMessages sends no request at all.
        if (arguments != null) postType = arguments!!.get("post_type") as PostType?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so that findViewCached does not hand out views from a destroyed
        // layout once the view is recreated.
        clearViewCache()
    }

    override fun initViews() {
        progressDialog = ProgressDialog(activity)
        progressDialog.setTitle(R.string.progress_dialog)
        progressDialog.setMessage("لطفا منتظر بمانید…")
        mLayoutManager = LinearLayoutManager(context)
        (findViewCached(R.id.usersendsfragment_recycler) as RecyclerView).layoutManager = mLayoutManager
        mAdapter = MessagesAdapter(glideRequestManager(), this)
        (findViewCached(R.id.usersendsfragment_recycler) as RecyclerView).adapter = mAdapter

        mScrollListener = MessagesScrollListener(this, mLayoutManager)
        (findViewCached(R.id.usersendsfragment_recycler) as RecyclerView).addOnScrollListener(mScrollListener)

        // The same color is passed three times so that every step of the refresh spinner uses it.
        val color = ContextCompat.getColor(requireContext(), R.color.action_button_material_color)
        (findViewCached(R.id.usersendsfragment_swiperefresh) as SwipeRefreshLayout).setColorSchemeColors(color, color, color)
        (findViewCached(R.id.usersendsfragment_swiperefresh) as SwipeRefreshLayout).setOnRefreshListener { refresh() }

        // The first request uses the current page, which starts at 0.
        reloadMessages()
    }

    private fun refresh() {
        // Order matters: page goes back to 0 and both the adapter and the scroll listener are
        // reset before the request, so the new first page is not appended after old items.
        page = 0
        mAdapter.clearItems()
        mScrollListener.reset()
        (findViewCached(R.id.usersendsfragment_recycler) as RecyclerView).scrollToPosition(0)
        // The request is asynchronous, so the swipe spinner is turned off right after the request
        // is sent, not when the data arrives.
        reloadMessages()
        (findViewCached(R.id.usersendsfragment_swiperefresh) as SwipeRefreshLayout).setRefreshing(false)
    }

    private fun checkNetwork() {
        // Only warns with a toast and stops the scroll listener's loading state; callers still go
        // on to send their request.
        if (!AppContext.isNetworkConnected(context)) {
            BrowserUtils.showShortToast(requireContext(), getString(R.string.error_network))
            mScrollListener.stopLoading()
        }
    }

    private fun reloadMessages() {

        // Read and unread lists use different endpoints and different observers. retry(3)
        // resubscribes up to three times after an error, so a page is tried at most four times. If
        // postType or userApi is null, nothing is requested.
        if (postType == PostType.Read) {
            checkNetwork()
            userApi?.getMessages(currentUser?.id, page)
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                ?.retry(3)
                ?.subscribe(MessagesLoadObserver(this, activity))
        } else if (postType == PostType.Unread) {
            checkNetwork()
            userApi?.getUnreadMessages(currentUser?.id, page)
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                ?.retry(3)
                ?.subscribe(MessagesReloadObserver(this, activity))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onItemAction(model: MessageItem, position: Int) {
        // The message type chooses the action: 0 shows the body in a dialog, 1 asks to accept a
        // conversation, 2 and 3 open a news item, 4 and 5 open a conversation, 7 opens a poll, and
        // any other type is only tracked.
        when (model.type) {
            // Any exception while building the page or the dialog is caught and printed. A null
            // body or an unreadable template therefore leaves the tap with no dialog.
            0 -> try {
                val hostContext = context
                if (hostContext != null) {
                    val webView = WebView(hostContext)
                    loadNewsBody(webView, model.body)
                    val hostActivity = activity
                    if (hostActivity != null) {
                        val builder = MaterialDialog.Builder(hostActivity)
                        builder.title(model.message)
                            .customView(webView, false)
                            .buttonsGravity(GravityEnum.END)
                            .contentGravity(GravityEnum.END)
                            .itemsGravity(GravityEnum.START)
                            .titleGravity(GravityEnum.START)
                            .positiveFocus(true)
                            .positiveText(R.string.understand)
                            .theme(com.afollestad.materialdialogs.Theme.LIGHT)
                            .iconRes(R.drawable.ic_smile_red)
                            .typeface("BYekan.ttf", "BYekan.ttf")
                            .autoDismiss(true)
                            .contentGravity(GravityEnum.END)
                            .titleGravity(GravityEnum.END)
                            .show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The row is not removed here; it is removed only after the server accepts, in
            // acceptConversation or acceptConversationAndOpen.
            1 -> {
                val hostActivity = activity
                if (hostActivity != null) {
                    val builder2 = MaterialDialog.Builder(hostActivity)
                    builder2.title(R.string.requestConversation)
                        .content(model.message)
                        .iconRes(R.drawable.ic_chat)
                        .positiveText(R.string.acceptConversation)
                        .negativeText(R.string.denyConversation)
                        .positiveFocus(true)
                        .buttonsGravity(GravityEnum.START)
                        .titleGravity(GravityEnum.START)
                        .itemsGravity(GravityEnum.START)
                        .contentGravity(GravityEnum.START)
                        .theme(com.afollestad.materialdialogs.Theme.LIGHT)
                        .positiveColorRes(R.color.color_slidemenu_txt_icon)
                        .cancelable(true)
                        .autoDismiss(true)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onNegative(dialog: MaterialDialog) {
                                dialog.dismiss()
                                acceptConversation(model.id, position)
                            }

                            // Accepts the request and, once the server answers, also opens the
                            // conversation screen.
                            override fun onPositive(dialog: MaterialDialog) {
                                acceptConversationAndOpen(model.id, position)
                            }
                        })
                    builder2.show()
                }
            }

            2 -> {
                // Categories 31 and 1000000 open ShekarestanDetailActivity, and every other
                // category opens NewsDetailActivityNew. For example, category 5 goes to the news
                // screen with key, category and cId extras.
                intent =
                    if (model.category == "31" || model.category == "1000000") Intent(
                        activity,
                        ShekarestanDetailActivity::class.java
                    ) else Intent(
                        activity,
                        NewsDetailActivityNew::class.java
                    )
                intent.putExtra("key", model.key)
                intent.putExtra("category", model.category)
                intent.putExtra("cId", model.cid)
                startSafely(intent)
            }

            3 -> {
                intentNews =
                    if (model.category == "31" || model.category == "1000000") Intent(
                        activity,
                        ShekarestanDetailActivity::class.java
                    ) else Intent(
                        activity,
                        NewsDetailActivityNew::class.java
                    )
                // Same routing as type 2, but no cId extra is passed.
                intentNews.putExtra("key", model.key)
                intentNews.putExtra("category", model.category)
                startSafely(intentNews)
            }

            4 -> {
                val intent =
                    Intent(context, ConversationDetailActivity::class.java)
                intent.putExtra("id", model.id)
                if (activity != null) activity!!.startActivity(intent)
            }

            5 -> {
                val intent4 =
                    Intent(context, ConversationDetailActivity::class.java)
                intent4.putExtra("id", model.id)
                // Type 5 adds the post id to the same conversation extra that type 4 passes.
                intent4.putExtra("postID", model.postId)
                if (activity != null) activity!!.startActivity(intent4)
            }

            7 -> {
                val intent3 =
                    Intent(context, PollDetailActivity::class.java)
                // The poll id and category go under the keys BundleInt and BundleInt2. This type
                // is tracked once here and again by the shared tracking below.
                intent3.putExtra("BundleInt", model.pollId)
                intent3.putExtra("BundleInt2", model.category)
                if (activity != null) activity!!.startActivity(intent3)
                AnalyticsTracker.track(
                    "NewsDetail",
                    "لیست اعلان-نظرسنجی",
                    context
                )
            }

            else -> {}
        }
        // Runs for every type, unknown ones included.
        AnalyticsTracker.track(
            "Messages",
            "اعلان ها -" + getString(R.string.strAnalaticEvent_conv_clickon_message),
            activity
        )
        // On the unread list, opening a message removes it at once, except conversation requests
        // (type 1), which stay until they are accepted.
        if (postType == PostType.Unread && model.type != 1) {
            mAdapter.removeItem(position)
        }
    }

    /**
     * Sends the acceptance of a conversation request. Returns early when the fragment has no
     * activity, and does nothing when topicApi is null.
     */
    fun acceptConversation(conversationId: Int, position: Int) {
        checkNetwork()
        if (activity == null) return
        topicApi?.acceptConversationRequest(conversationId)
            ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe(object : ApiObserver<Response<Void>>(activity) {
                override fun onSubscribe(d: Disposable) {
                    // Adds the subscription to compositeDisposable, the same set the companion
                    // exposes through getDisposables.
                    compositeDisposable.add(d)
                }

                override fun onRequestEnd() {
                    progressDialog.dismiss()
                }

                // The progress dialog is shown here and dismissed in onRequestEnd, so it spans the
                // request.
                override fun init() {
                    progressDialog.show()
                }

                override fun onResult(model: Response<Void>) {
                    BrowserUtils.showShortToast(requireContext(), getString(R.string.requestConversationAccepted))
                    // Removes the row at the position it had when it was tapped.
                    mAdapter.removeItem(position)
                }

                override fun onFailure(e: Throwable) {}
            })
    }

    /**
     * Like acceptConversation, but calls startConversation and, on success, also opens
     * ConversationDetailActivity for the same id.
     */
    fun acceptConversationAndOpen(conversationId: Int, position: Int) {
        checkNetwork()
        if (activity == null) return
        topicApi?.startConversation(conversationId)
            ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe(object : ApiObserver<Response<Void>>(activity) {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onRequestEnd() {
                    progressDialog.dismiss()
                }

                override fun init() {
                    progressDialog.show()
                }

                override fun onResult(model: Response<Void>) {
                    BrowserUtils.showShortToast(requireContext(), getString(R.string.requestConversationAccepted))
                    mAdapter.removeItem(position)
                    val intent1 =
                        Intent(context, ConversationDetailActivity::class.java)
                    intent1.putExtra("id", conversationId)
                    if (activity != null) activity!!.startActivity(intent1)
                }

                override fun onFailure(e: Throwable) {}
            })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadNewsBody(myWebView: WebView, body: String?) {
        // File access is off while JavaScript and zoom are on, and the WebView cache is cleared
        // before each load.
        myWebView.settings.allowFileAccess = false
        myWebView.settings.builtInZoomControls = true
        myWebView.settings.javaScriptEnabled = true
        myWebView.clearCache(true)
        myWebView.requestFocus(View.FOCUS_DOWN)
        // Links tapped in the body open in an outside app through ACTION_VIEW. Returning true
        // stops the WebView from loading them itself; if starting the intent throws, false lets
        // the WebView load the link.
        myWebView.webViewClient = object : WebViewClient() {
            // This WebResourceRequest overload applies from API 24; the String overload below
            // serves older versions.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.url
                try {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startSafely(intent)
                    return true
                } catch (e: Exception) {
                }
                return false
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                val uri = Uri.parse(url)
                try {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startSafely(intent)
                    return true
                } catch (e: Exception) {
                }
                return false
            }
        }
        val context = myWebView.context
        var html: String? = null
        try {
            // Reads the whole template in one read call, sizing the buffer with available(). On an
            // IOException html stays null, the next line throws, and the try in onItemAction
            // catches it.
            val `is` = context.assets.open("html/news_detail.html")
            val buffer = ByteArray(`is`.available())
            `is`.read(buffer)
            `is`.close()
            html = String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Scales the template's line height
        html = html!!.replace("1.4", (((1.46 * (10 / 14.0)).toString() + "")))
        // The message body is inserted as HTML in place of the BODY_CONTENT marker.
        html = html.replace("BODY_CONTENT", body!!)
        // Side padding is densityDpi / 160 × 3.2, truncated to whole pixels; at 480 dpi that is 3
        // × 3.2 = 9.6, so 9px on each side.
        html = html.replace(
            "<!-- CUSTOM_HEADER -->",
            ("<style>" +
                    "   body{" +
                    "       padding-right: "+ (Resources.getSystem().displayMetrics.densityDpi / 160f * 3.2f ).toInt() +"px;" +
                    "       padding-left: "+(Resources.getSystem().displayMetrics.densityDpi / 160f * 3.2f ).toInt()+"px;" +
                    "text-align: justify;" +
                    "</style>")
        )
        // The assets base URL makes relative references in the template resolve against the app's
        // assets folder.
        myWebView.loadDataWithBaseURL(
            "file:///android_asset/",
            html,
            "text/html",
            "utf-8",
            null
        )
    }

    companion object {
        // Accessors used by the observers and the scroll listener of this screen
        @JvmStatic fun getDisposables(f: MessagesFragmentBase) = f.compositeDisposable
        @JvmStatic fun getPage(f: MessagesFragmentBase): Int = f.page
        @JvmStatic fun getMessages(f: MessagesFragmentBase): List<MessageItem>? = f.messages
        @JvmStatic fun getAdapter(f: MessagesFragmentBase): MessagesAdapter = f.mAdapter
        @JvmStatic fun getProgressDialog(f: MessagesFragmentBase): ProgressDialog = f.progressDialog
        @JvmStatic fun isLoading(f: MessagesFragmentBase): Boolean = f.isLoading
        @JvmStatic fun setPage(f: MessagesFragmentBase, v: Int) { f.page = v }
        @JvmStatic fun setMessages(f: MessagesFragmentBase, v: List<MessageItem>?) { f.messages = v }
        @JvmStatic fun reloadMessages(f: MessagesFragmentBase) = f.reloadMessages()
        @JvmStatic fun refresh(f: MessagesFragmentBase) = f.refresh()
        @JvmStatic fun showProgress(f: MessagesFragmentBase) = f.showProgress()
        @JvmStatic fun updateList(f: MessagesFragmentBase) = f.updateList()
        @JvmStatic fun hideProgress(f: MessagesFragmentBase) = f.hideProgress()
        /**
         * The page value that marks a load from scratch; refresh and the TopicEvent handler both
         * reset page to it.
         */
        const val START_PAGE = 0
    }

    /**
     * Kept as fields and reassigned on every tap of type 2 or 3.
     */
    private lateinit var intent: Intent
    private lateinit var intentNews: Intent

    private fun updateList() {
        // Nothing has been handed in yet, so there is nothing to show.
        if (messages == null) {
            return
        }

        // Only an empty first page counts as no data; an empty later page just hides the
        // indicators and appends nothing.
        if (messages!!.isEmpty() && page == START_PAGE) {
            (findViewCached(R.id.progress) as LinearLayout).visibility = View.GONE
            (findViewCached(R.id.nodata_page) as LinearLayout).visibility = View.VISIBLE
            if (postType == PostType.Read) {
                // Only the read list posts TopicEvent: 1 when it is empty, 0 when it has items.
                EventBus.getDefault().post(TopicEvent(1))
            }
        } else {
            (findViewCached(R.id.progress) as LinearLayout).visibility = View.GONE
            (findViewCached(R.id.nodata_page) as LinearLayout).visibility = View.GONE
            if (postType == PostType.Read) {
                EventBus.getDefault().post(TopicEvent(0))
            }
            mAdapter.addItems(messages!!)
        }
    }

    private fun showProgress() {
        isLoading = true
        // On the first page the progress view replaces the list and old items are cleared; later
        // pages keep the list on screen.
        if (page == START_PAGE) {
            (findViewCached(R.id.progress) as LinearLayout).visibility = View.VISIBLE
            mAdapter.clearItems()
            (findViewCached(R.id.nodata_page) as LinearLayout).visibility = View.GONE
        }
    }

    private fun hideProgress() {
        isLoading = false
        (findViewCached(R.id.progress) as LinearLayout).visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: TopicEvent?) {
        // Handled on the main thread; a null event is ignored.
        if (event == null) {
            return
        }

        // State 1 is posted when the read list turned out empty
        if (event.state == 1) {
            // State 1 puts the list back into its empty first-page state and shows the no-data
            // view; any other state changes nothing.
            page = START_PAGE
            mAdapter.clearItems()
            mScrollListener.reset()
            (findViewCached(R.id.nodata_page) as LinearLayout).visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: MessageItemEvent?) {
    }

    override fun onItemClick(v: View, model: MessageItem?) {
        // Opens the sender's profile only when the message has a user id.
        if (model?.userId != null) {
            UserProfileClickListener(
                activity,
                model.userId
            ).onClick(v)
        }
    }
}
