/*
 * Shows a page-by-page list of conversations fetched from topicApi.getTopics and appends each
 * non-empty page to ConversationAdapter. readArguments picks the PostType, and setupViews wires
 * the list, swipe refresh and ConversationScrollListener. loadConversations requests the page held
 * in page and switches the loading flag and the progress, list and empty-state views as the
 * request runs. reset clears everything and reloads from page 1. It runs on every resume, on
 * swipe-to-refresh and on a ConversationRefreshEvent with refresh set, while the scroll listener
 * reads and changes loading and page through the companion accessors.
 */
package com.talnenix.latestnews.conversation

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.download.SpaceItemDecoration
import app.network2.ApiObserver
import app.topic.model.Conversation
import app.topic.model.ConversationRefreshEvent
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.conversation.adapter.ConversationAdapter
import com.talnenix.latestnews.setting.ConversationOptionBottomSheetFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import news.BrowserUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConversationListFragment :
    Hilt_ConversationFragment(),
    ConversationAdapter.ConversationItemListener {
    private lateinit var mAdapter: ConversationAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Holds only the most recently fetched page, not the whole list; the adapter accumulates the
     * rows through addItems.
     */
    private var conversations: List<Conversation>? = null
    /**
     * One-based page number sent to getTopics; page 1 also switches the progress and empty-state
     * handling to full-screen mode.
     */
    private var page = 1
    /**
     * True from the request's init until hideProgress, which runs on request end or failure.
     */
    private var loading = false
    private var postType : PostType? = null
    /**
     * Stays null unless setupViews sees postType Pending and sets it to false; the click handlers
     * below act only while it is null.
     */
    private var privateOnly : Boolean? = null


    override fun getLayoutResId() = R.layout.fragment_user_sends

    private lateinit var mScrollListener: ConversationScrollListener

    private val usersendsfragment_recycler: RecyclerView
        get() = requireView().findViewById<RecyclerView>(R.id.usersendsfragment_recycler)!!
    private val usersendsfragment_swiperefresh: SwipeRefreshLayout
        get() = requireView().findViewById<SwipeRefreshLayout>(R.id.usersendsfragment_swiperefresh)!!
    /**
     * Unlike the other view getters, this one uses view? rather than requireView(), so it yields
     * null instead of throwing once the fragment's view is gone.
     */
    private val progress: LinearLayout?
        get() = view?.findViewById<LinearLayout>(R.id.progress)
    private val nodata_page: LinearLayout
        get() = requireView().findViewById<LinearLayout>(R.id.nodata_page)!!

    override fun inject() { }


    enum class PostType(val value: Int) {
        Private(2),
        Pending(3)
    }


    override fun setupViews() {
        // Worked case: with Pending, privateOnly becomes false, so onItemClick and onMoreClick do
        // nothing; with Private or no argument it stays null and both handlers open their screens.
        if (postType ==PostType.Pending){
            privateOnly = false
        }
        mLayoutManager = LinearLayoutManager(context)
        usersendsfragment_recycler.layoutManager = mLayoutManager
        usersendsfragment_recycler.addItemDecoration(SpaceItemDecoration(5))
        mAdapter = ConversationAdapter(requestManager, this, privateOnly)

        usersendsfragment_recycler.adapter = mAdapter
        mScrollListener = ConversationScrollListener(this, mLayoutManager)
        usersendsfragment_recycler.addOnScrollListener(mScrollListener)
        val color = ContextCompat.getColor(requireContext(), R.color.action_button_material_color)
        usersendsfragment_swiperefresh.setColorSchemeColors(color, color, color)
        // The swipe spinner is cleared right after reset starts the reload; the first-page loading
        // state is shown by the progress layout instead.
        usersendsfragment_swiperefresh.setOnRefreshListener {
            reset()
            usersendsfragment_swiperefresh.isRefreshing = false
        }
    }

    override fun readArguments() {
        ensureInjected()
        arguments?.let {
            // Reads the Bundle entry by key and casts it; a missing key gives null, while a value
            // of another type throws ClassCastException.
            postType = it["post_type"] as PostType?
        }
    }


    private fun hideProgress() {
        loading = false
        if (progress!=null){
            progress!!.visibility = View.GONE
        }

    }

    /**
     * loading is set for every page, but the full-screen progress replaces the list and empty page
     * only on page 1, so later pages load beneath the visible list.
     */
    private fun showLoading() {
        loading = true
        if (page != 1) return
        if (progress!=null){
            progress!!.visibility = View.VISIBLE
            usersendsfragment_swiperefresh.visibility = View.GONE
            nodata_page.visibility = View.GONE
        }

    }



    private fun showConversations() {
        val conversations = this.conversations ?: return

        if (conversations.isEmpty() && page == 1) {
            mAdapter.notifyItemInserted(conversations.size)
            progress?.visibility = View.GONE
            nodata_page.visibility = View.VISIBLE

        } else {
            // Appends rather than replaces, which is why reset must clear the adapter before page
            // 1 is loaded again.
            mAdapter.addItems(conversations)
            usersendsfragment_swiperefresh.visibility = View.VISIBLE
        }
    }

    fun loadConversations() {
        if (!AppContext.isOnline(context)) {
            BrowserUtils.showShortToast(context, getString(R.string.error_network))
            mScrollListener.finishLoading()
        }
        val api = topicApi ?: return
        api.getTopics(page)?.apply {
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<List<Conversation>>(activity) {
                    override fun init() {
                        showLoading()
                    }

                    override fun onRequestEnd() {
                        hideProgress()
                    }

                    // An empty result on a later page means there is nothing more to add and
                    // leaves the list untouched; on page 1 it swaps the list for the empty-state
                    // page.
                    override fun onResult(model: List<Conversation>) {
                        val hasTopics = model.isNotEmpty()
                        if (hasTopics) {
                            conversations = model
                            if (conversations != null)
                                showConversations()
                        } else if (page == 1) {
                            nodata_page.visibility = View.VISIBLE
                            usersendsfragment_swiperefresh.visibility = View.GONE

                        }
                    }

                    // Example: a failed page 3 leaves page at 2, while a failed page 1 keeps page
                    // at 1 and makes the list container visible again.
                    override fun onFailure(e: Throwable) {
                        hideProgress()
                        mScrollListener.finishLoading()
                        if (page > 1) {
                            page--
                        } else {
                            usersendsfragment_swiperefresh.visibility = View.VISIBLE
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        reset()
    }

    /**
     * Remove all old data and re-fill with fresh one
     */
    private fun reset() {
        // page is set to 1 before loadConversations so that the request asks for the first page
        // and showLoading uses the full-screen progress.
        page = 1
        mAdapter.clear()
        conversations = null
        mAdapter.notifyDataSetChanged()
        mScrollListener.reset()
        usersendsfragment_recycler.scrollToPosition(0)
        loadConversations()
    }

    /**
     * A null conversation is ignored; otherwise, while privateOnly is null, an analytics event
     * under the Forum category is logged and ConversationDetailActivity is started with the
     * conversation in the "model" extra.
     */
    override fun onItemClick(conversation: Conversation?) {
        conversation?: return
        if (privateOnly==null){
            AnalyticsTracker.trackEvent(
                "Forum",
                "گفت و گو"+getString(R.string.strAnalaticEventNewsdetail_private_click),
                activity
            )
            val intent = Intent(context, ConversationDetailActivity::class.java).apply {
                putExtra("model", conversation)
            }
            activity?.startActivity(intent)
        }

    }

    /**
     * Acts only while privateOnly is null and an activity is attached; the bottom sheet gets the
     * id, author id, mute flag and position under the keys int, userId, boolean and int2.
     */
    override fun onMoreClick(model: Conversation, position: Int) {
        if (privateOnly==null){
            val fm = activity?.supportFragmentManager ?: return
            val bottomSheetFragment = ConversationOptionBottomSheetFragment()
            val id = model.id
            val `is` = model.mute
            val userId = model.userId
            val args = Bundle()
            args.apply {
                putInt("int", id)
                putString("userId", userId)
                putBoolean("boolean", `is`)
                putBoolean("fromDetailPage", false)
                putBoolean("isPrivate", true)
                putInt("int2", position)
            }
            bottomSheetFragment.arguments = args
            bottomSheetFragment.show(fm, ConversationOptionBottomSheetFragment::class.java.simpleName)
        }

    }



    /**
     * Sticky and delivered on the main thread, so a previously posted event arrives on
     * registration; null events and events with refresh false are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConversationRefreshEvent?) {
        if (event== null) return
        if (event.refresh) {
            reset()
        }
    }
    companion object {
        const val INITIAL_VALUE = 0

        /** The pull-to-refresh action, for the app's shared dispatcher (app.ads.dispatch). */
        @JvmStatic
        fun refreshList(fragment: ConversationListFragment) = fragment.reset()

        // Accessors used by ConversationScrollListener
        @JvmStatic fun isLoading(f: ConversationListFragment): Boolean = f.loading
        @JvmStatic fun getPage(f: ConversationListFragment): Int = f.page
        @JvmStatic fun setPage(f: ConversationListFragment, page: Int) { f.page = page }
    }
}
