/*
 * Shows one conversation and its comment thread. initViews reads the extras and wires the list,
 * swipe refresh and buttons. It then either draws a Conversation passed in and starts on its first
 * comment page, or asks topicApi for the conversation by id through PostDetailObserver. Comment
 * pages come from getTopicComments for the current page and are handled by CommentsObserver. The
 * observers and click listeners are separate classes, so they reach page, comments, adapter and
 * views through the companion's static functions. Requests are grouped in requests, which
 * releaseResources clears.
 */
package com.talnenix.latestnews.conversation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.dispatch.IndexedClickListener
import app.ads.dispatch.ListClickListener
import app.ads.dispatch.MenuClickListener
import app.topic.model.CommentActionListener
import app.topic.model.CommentItem
import app.topic.model.Conversation
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.activities.ClickHandler
import com.talnenix.latestnews.base.BaseActivity
import com.talnenix.latestnews.conversation.adapter.ConversationPostAdapter
import com.talnenix.latestnews.profile.login.UserLoginActivity
import com.talnenix.latestnews.setting.ConversationOptionBottomSheetFragment
import com.talnenix.latestnews.widgets.CustomEditeTextView
import com.talnenix.latestnews.widgets.CustomTextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import topic.ConversationChangedEvent

/**
 * One conversation: its header, its comments page by page (pull to refresh, load more), writing a
 * comment or a reply, deleting one's own comment and the options sheet. Opened with extra "model"
 * (a Conversation) or "id" (the conversation id, with "postID" when a message points at a post).
 */
class ConversationDetailActivity : Hilt_ConversationDetailActivity(), CommentActionListener {

    /**
     * Null until it is passed in the extras or set through setConversation; showDetails,
     * showHeader and showOptions do nothing while it is null.
     */
    private var conversation: Conversation? = null
    private var conversationId = 0
    private var postId = 0
    /**
     * The page sent with the next comment request; reloadComments sets it back to 1.
     */
    private var page = 1
    /**
     * The batch last stored with setComments; clearComments reads it and adds it to the adapter.
     */
    private var comments: List<CommentItem?>? = null
    private lateinit var adapter: ConversationPostAdapter
    private lateinit var scrollListener: ConversationDetailScrollListener
    /**
     * The comment being answered. While it is null, sendComment sends "0" as the parent id.
     */
    private var replyTo: CommentItem? = null
    /**
     * Set by a long press and read when delete is chosen in the dialog.
     */
    private var selectedComment: CommentItem? = null
    private var optionsDialog: AlertDialog? = null
    /**
     * Holds this screen's pending requests.
     */
    private val requests = CompositeDisposable()

    /**
     * Registering with EventBus is what lets onEvent receive ConversationChangedEvent.
     */
    override fun preInit() {
        enableEventBus()
    }

    override fun getLayoutId2(): Int = R.layout.activity_conversation_detail

    override fun createPagerAdapter(): BaseActivity.TabFragmentAdapter? = null

    /**
     * CompositeDisposable.clear disposes the pending requests and leaves the container usable.
     */
    override fun releaseResources() {
        requests.clear()
    }

    override fun initViews() {
        val extras = intent.extras
        // The model is read first because its id wins over the "id" extra; with neither present
        // the id is 0.
        conversation = extras?.getSerializable("model") as Conversation?
        conversationId = conversation?.id ?: (extras?.getInt("id", 0) ?: 0)
        // A postId of 0 means there is no post to scroll to.
        postId = extras?.getInt("postID", 0) ?: 0

        adapter = ConversationPostAdapter(this, this, requestManager, userSession)
        val layoutManager = LinearLayoutManager(this)
        val list = findViewById<RecyclerView>(R.id.act_conversation_recycler)!!
        list.layoutManager = layoutManager
        list.adapter = adapter
        scrollListener = ConversationDetailScrollListener(this, layoutManager)
        list.addOnScrollListener(scrollListener)
        findViewById<SwipeRefreshLayout>(R.id.act_conversation_swipe)!!.setOnRefreshListener { reloadComments() }

        findViewById<View>(R.id.toolbarBtnBack)!!.setOnClickListener(ListClickListener(this, 5))
        findViewById<View>(R.id.toolbarBtnMenu)!!.setOnClickListener(MenuClickListener(this, 6))
        findViewById<View>(R.id.act_newsdetail_comment_btn_send)!!.setOnClickListener(IndexedClickListener(this, 4))
        findViewById<View>(R.id.act_newsdetail_comment_btn_refresh)!!.setOnClickListener(ConversationDetailClickListener(this, 0))
        findViewById<View>(R.id.act_conversation_reply_close)!!.setOnClickListener(ConversationDetailClickListener(this, 1))
        findViewById<View>(R.id.act_conversation_login)!!.setOnClickListener(ClickHandler(this, 4))
        // This runs before any content loads, so the input row matches the session from the start.
        showCommentInput()

        // With a model the screen draws at once and only the comments are fetched. With only an
        // id, the conversation itself is fetched first.
        if (conversation != null) {
            showDetails(this)
            showHeader(this)
            showComments(this)
            finishLoading(this)
        } else {
            loadConversation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Signing in from this screen comes back here: the input row follows the session.
        showCommentInput()
    }

    /**
     * A missing session or a missing profile counts as signed out.
     */
    private fun isLoggedIn(): Boolean = userSession?.profile?.id != null

    private fun showCommentInput() {
        val loggedIn = isLoggedIn()
        findViewById<View>(R.id.act_conversation_input)!!.visibility = if (loggedIn) View.VISIBLE else View.GONE
        findViewById<View>(R.id.act_conversation_login)!!.visibility = if (loggedIn) View.GONE else View.VISIBLE
    }

    private fun loadConversation() {
        // When offline, the error layout is shown and no request is made.
        if (!AppContext.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show()
            findViewById<LinearLayout>(R.id.act_newsdetail_ll_error)!!.visibility = View.VISIBLE
            return
        }
        topicApi?.getTopic(conversationId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(PostDetailObserver(this))
    }

    private fun loadComments() {
        if (!AppContext.isNetworkAvailable(this)) {
            // When offline, the refresh indicator and the scroll listener are released just as
            // after a loaded batch, so a later pull or scroll can try again.
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show()
            setRefreshing(this, false)
            scrollListener.finishLoading()
            return
        }
        topicApi?.getTopicComments(conversationId, page)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CommentsObserver(this))
    }

    /** Drops the loaded pages and loads the first one again. */
    fun reloadComments() {
        // State is reset before the request, so the first page is not appended below rows of
        // earlier pages.
        page = 1
        comments = null
        adapter.clear()
        scrollListener.reset()
        findViewById<View>(R.id.act_conversation_empty)!!.visibility = View.GONE
        loadComments()
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun sendComment() {
        val input = findViewById<CustomEditeTextView>(R.id.act_newsdetail_comment_etxt)!!
        // Whitespace is trimmed, so a body of only spaces counts as empty.
        val body = input.text.toString().trim()
        if (body.isEmpty()) {
            showMessage(getString(R.string.strCommentEmpty))
            return
        }
        if (!AppContext.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show()
            return
        }
        // "0" is sent as the parent id when no comment is being answered.
        val parentId = replyTo?.id ?: "0"
        topicApi?.sendTopicComment(conversationId, body, parentId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(SendCommentObserver(this))
        // The reply bar closes as soon as the request is subscribed, not when it succeeds, so
        // after a failed send the reply target is gone. The input text is left as it is.
        cancelReply()
    }

    private fun cancelReply() {
        replyTo = null
        findViewById<View>(R.id.act_conversation_reply_bar)!!.visibility = View.GONE
    }

    override fun onReply(position: Int, comment: CommentItem?) {
        // Ignored when signed out, because the input row is hidden then.
        if (comment == null || !isLoggedIn()) return
        replyTo = comment
        findViewById<View>(R.id.act_conversation_reply_bar)!!.visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.act_conversation_reply_name)!!.text = comment.name
        findViewById<View>(R.id.act_newsdetail_comment_etxt)!!.requestFocus()
    }

    /** A long press on one's own comment offers to delete it. */
    override fun onOwnCommentLongClick(position: Int, comment: CommentItem) {
        selectedComment = comment
        val options = layoutInflater.inflate(R.layout.dialog_conversation_comment_options, null)
        options.findViewById<View>(R.id.dialogCommentDelete)!!.setOnClickListener(ConversationDetailOptionListener(this, 0))
        options.findViewById<View>(R.id.dialogCommentCancel)!!.setOnClickListener(ConversationDetailOptionListener(this, 1))
        // The dialog is kept in optionsDialog so the option handlers can dismiss it.
        optionsDialog = AlertDialog.Builder(this).setView(options).show()
    }

    private fun deleteSelectedComment() {
        // Nothing happens when no comment is selected.
        val comment = selectedComment ?: return
        topicApi?.deleteTopicComment(conversationId, comment.id)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(DeleteCommentObserver(this))
    }

    /** A block or leave from this screen's options sheet closes the conversation. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConversationChangedEvent) {
        // Events with fromDetailPage false are ignored, so changes made elsewhere do not close
        // this screen.
        if (event.fromDetailPage) finish()
    }

    companion object {
        const val FIRST_PAGE = 1

        // Accessors and handlers used by this screen's observers and listeners
        @JvmStatic fun getCompositeDisposable(a: ConversationDetailActivity): CompositeDisposable = a.requests
        @JvmStatic fun getPage(a: ConversationDetailActivity): Int = a.page
        @JvmStatic fun setPage(a: ConversationDetailActivity, page: Int) { a.page = page }
        @JvmStatic fun getComments(a: ConversationDetailActivity): List<CommentItem?>? = a.comments
        @JvmStatic fun setComments(a: ConversationDetailActivity, list: List<CommentItem?>?) { a.comments = list }
        @JvmStatic fun getAdapter(a: ConversationDetailActivity): ConversationPostAdapter = a.adapter

        @JvmStatic fun setRefreshing(a: ConversationDetailActivity, refreshing: Boolean) {
            a.findViewById<SwipeRefreshLayout>(R.id.act_conversation_swipe)?.isRefreshing = refreshing
        }

        /** Puts the batch just stored into the list, in place of the empty state. */
        @JvmStatic fun clearComments(a: ConversationDetailActivity) {
            // Appends rather than clears. It returns when no batch is stored; otherwise it hides
            // the empty state, adds the non-null items and ends the scroll listener's loading.
            val batch = a.comments?.filterNotNull() ?: return
            a.findViewById<View>(R.id.act_conversation_empty)!!.visibility = View.GONE
            a.adapter.addItems(batch)
            a.scrollListener.finishLoading()
            if (a.postId != 0) {
                // A message about one post opens with that post in view.
                val index = batch.indexOfFirst { it.id == a.postId.toString() }
                // The batch was added at the end, so its first item sits at itemCount minus the
                // batch size. For example, with 20 rows before and 10 added, itemCount is 30 and
                // batch index 3 is position 23. Ids are compared as strings, and a post not in
                // this batch is not scrolled to.
                if (index >= 0) a.findViewById<RecyclerView>(R.id.act_conversation_recycler)!!.scrollToPosition(a.adapter.itemCount - batch.size + index)
            }
        }

        @JvmStatic fun showEmptyState(a: ConversationDetailActivity) {
            a.findViewById<View>(R.id.act_conversation_empty)!!.visibility = View.VISIBLE
        }

        @JvmStatic fun setConversation(a: ConversationDetailActivity, conversation: Conversation) {
            a.conversation = conversation
            // The id is kept in step with the model, so later requests use it.
            a.conversationId = conversation.id
        }

        @JvmStatic fun showDetails(a: ConversationDetailActivity) {
            val c = a.conversation ?: return
            a.findViewById<CustomTextView>(R.id.toolbarTxtTitle)!!.text = c.title
            a.findViewById<CustomTextView>(R.id.act_conversation_description)!!.text = c.description
        }

        @JvmStatic fun showHeader(a: ConversationDetailActivity) {
            val c = a.conversation ?: return
            val image = a.findViewById<ImageView>(R.id.act_conversation_img)!!
            // A null or empty URL shows ic_chat directly, and a failed load falls back to the same
            // icon.
            if (c.imageUrl.isNullOrEmpty()) {
                image.setImageResource(R.drawable.ic_chat)
            } else {
                a.requestManager.load(c.imageUrl).error(R.drawable.ic_chat).into(image)
            }
        }

        @JvmStatic fun showComments(a: ConversationDetailActivity) {
            // Starts the thread again from page 1 through reloadComments.
            a.reloadComments()
        }

        @JvmStatic fun finishLoading(a: ConversationDetailActivity) {
            a.findViewById<View>(R.id.act_newsdetail_progress)!!.visibility = View.GONE
            a.findViewById<View>(R.id.act_conversation_content)!!.visibility = View.VISIBLE
        }

        @JvmStatic fun addComment(a: ConversationDetailActivity, comment: CommentItem) {
            a.findViewById<View>(R.id.act_conversation_empty)!!.visibility = View.GONE
            // A new comment goes on top, and the list scrolls to it.
            a.adapter.addItem(0, comment)
            a.findViewById<RecyclerView>(R.id.act_conversation_recycler)!!.scrollToPosition(0)
        }

        @JvmStatic fun showOptions(a: ConversationDetailActivity) {
            // Without a loaded conversation there are no options to show.
            val c = a.conversation ?: return
            val sheet = ConversationOptionBottomSheetFragment()
            val args = Bundle()
            args.putInt("int", c.id)
            args.putString("userId", c.userId)
            args.putBoolean("boolean", c.mute)
            args.putBoolean("fromDetailPage", true)
            args.putBoolean("isPrivate", true)
            args.putInt("int2", -1)
            sheet.arguments = args
            sheet.show(a.supportFragmentManager, ConversationOptionBottomSheetFragment::class.java.simpleName)
        }

        @JvmStatic fun onMenuClick(a: ConversationDetailActivity) = showOptions(a)

        @JvmStatic fun onSendClick(a: ConversationDetailActivity) = a.sendComment()

        /** The comment bar of a signed-out user: sign in first. */
        @JvmStatic fun logoutProfile(a: ConversationDetailActivity) {
            // When the user comes back, onResume shows the input row if sign-in succeeded.
            a.startActivity(Intent(a, UserLoginActivity::class.java))
        }

        @JvmStatic fun onFirstActionClick(a: ConversationDetailActivity) {
            // The refresh icon spins as the thread reloads from page 1.
            a.findViewById<AppCompatImageView>(R.id.act_newsdetail_comment_btn_refresh)!!.startAnimation(
                android.view.animation.AnimationUtils.loadAnimation(a, R.anim.rotate_refresh))
            a.reloadComments()
        }

        @JvmStatic fun onSecondActionClick(a: ConversationDetailActivity) = a.cancelReply()

        @JvmStatic fun onFirstOptionClick(a: ConversationDetailActivity) {
            a.optionsDialog?.dismiss()
            a.deleteSelectedComment()
        }

        @JvmStatic fun onSecondOptionClick(a: ConversationDetailActivity) {
            a.optionsDialog?.dismiss()
            // Cancelling drops the selection, so a later delete cannot act on it.
            a.selectedComment = null
        }

        /** Next page, unless one is already loading. */
        @JvmStatic fun loadNextPage(a: ConversationDetailActivity) {
            val swipe = a.findViewById<SwipeRefreshLayout>(R.id.act_conversation_swipe)!!
            // No next page is requested while a pull to refresh is running, so a reload and a next
            // page do not run at once.
            if (swipe?.isRefreshing == true) return
            a.loadComments()
        }
    }
}
