/*
 * Lists blocked users page by page from topicApi.getBlocks and appends each non-empty page to
 * BlockUserAdapter, while LoadMoreScrollListener reads and sets loading and page through the
 * companion accessors. Tapping remove on a row opens a confirmation dialog, and its
 * BlockUserDialogCallback calls unblockUser. A successful unblock posts
 * ConversationRefreshEvent(true), and this activity's own onEvent answers it with reset. reset
 * clears the adapter and reloads from page 1, and it also runs on each resume and on
 * swipe-to-refresh.
 */
package com.talnenix.latestnews.conversation.blocks

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.download.SpaceItemDecoration
import app.network2.ApiObserver
import app.topic.model.BlockedUser
import app.topic.model.BlockedUserModel
import app.topic.model.ConversationRefreshEvent
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.base.BaseActivity
import com.talnenix.latestnews.conversation.adapter.BlockUserAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talnenix.latestnews.widgets.CustomTextView
import news.BrowserUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response

class BlockUsersActivity :
    Hilt_BlockUsersActivity(),
    BlockUserAdapter.BlockUserListener {

    private lateinit var mAdapter: BlockUserAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    private var loading = false
    private var page = 1
    /**
     * Holds only the latest fetched page; the adapter keeps the accumulated rows.
     */
    private var blockedUsers: List<BlockedUser>? = null

    private val usersendsfragment_recycler: RecyclerView
        get() = findViewById(R.id.usersendsfragment_recycler)!!
    private val usersendsfragment_swiperefresh: SwipeRefreshLayout
        get() = findViewById(R.id.usersendsfragment_swiperefresh)!!
    private val progress: LinearLayout
        get() = findViewById(R.id.progress)!!
    private val nodata_page: LinearLayout
        get() = findViewById(R.id.nodata_page)!!
    private val actionbar_txt_title: CustomTextView
        get() = findViewById(R.id.actionbar_txt_title)!!

    /**
     * mAdapter and mScrollListener are lateinit and assigned only here, so reset, loadBlockedUsers
     * and onEvent must not run before this method.
     */
    override fun initViews() {
        mLayoutManager = LinearLayoutManager(this)
        usersendsfragment_recycler.layoutManager = mLayoutManager
        usersendsfragment_recycler.addItemDecoration(SpaceItemDecoration(5))
        mAdapter = BlockUserAdapter(requestManager, this)
        usersendsfragment_recycler.adapter = mAdapter
        mScrollListener = LoadMoreScrollListener(this, mLayoutManager)
        usersendsfragment_recycler.addOnScrollListener(mScrollListener)
        val color = ContextCompat.getColor(this, R.color.action_button_material_color)
        usersendsfragment_swiperefresh.setColorSchemeColors(color, color, color)
        usersendsfragment_swiperefresh.setOnRefreshListener {
            reset()
            // Clears the swipe spinner at once; page-1 loading is shown by the progress layout
            // that showProgress reveals.
            usersendsfragment_swiperefresh.setRefreshing(false)
        }
    }


    override fun preInit() {
        enableEventBus()
    }



    override fun getLayoutId2(): Int {
        return R.layout.activity_unblock
    }

    override fun createPagerAdapter(): BaseActivity.TabFragmentAdapter? {
        return null
    }

    private fun hideProgress() {
        loading = false
        progress.visibility = View.GONE
    }

    /**
     * loading is set for every page, but the list and empty page are hidden behind the progress
     * view only on page 1.
     */
    private fun showProgress() {
        loading = true
        if (page != 1) return

        progress.visibility = View.VISIBLE
        usersendsfragment_swiperefresh.visibility = View.GONE
        nodata_page.visibility = View.GONE
    }

    private fun showBlockedUsers() {
        // A null list does nothing; loadBlockedUsers calls this only after storing a non-empty
        // page, so that path always appends.
        blockedUsers?.let {
            if (it.isEmpty() && page == 1) {
                mAdapter.notifyItemInserted(blockedUsers!!.size)
                progress.visibility = View.GONE
                nodata_page.visibility = View.VISIBLE
            } else {
                mAdapter.addItems(it)
                usersendsfragment_swiperefresh.visibility = View.VISIBLE
            }
        }

    }

    /**
     * page returns to 1 and the adapter is emptied before loading, because results are appended
     * and page 1 drives the full-screen progress and empty-state handling.
     */
    private fun reset() {
        page = 1
        mAdapter.clear()
        mScrollListener.reset()
        usersendsfragment_recycler.scrollToPosition(0)
        loadBlockedUsers()
    }

    @SuppressLint("ShowToast")
    override fun setupActionBar() {
        super.setupActionBar()
        actionbar_txt_title.text = title
    }


    /**
     * When topicApi is null, nothing is requested and the loading state is left as it was.
     */
    fun loadBlockedUsers() {
        if (!AppContext.isOnline(this)) {
            BrowserUtils.showShortToast(this, getString(R.string.error_network))
            mScrollListener.finishLoading()
        }

        topicApi?.getBlocks(page)?.apply {
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<List<BlockedUser>>(this@BlockUsersActivity) {
                    override fun init() {
                        showProgress()
                    }

                    override fun onRequestEnd() {
                        hideProgress()
                    }

                    // An empty page after the first means there are no more rows and leaves the
                    // list alone; on page 1 the empty-state page replaces the list.
                    override fun onResult(model: List<BlockedUser>) {
                        val hasBlockedUsers = model.isNotEmpty()
                        if (hasBlockedUsers) {
                            blockedUsers = model
                            if (blockedUsers != null)
                                showBlockedUsers()
                        } else if (page == 1) {
                            nodata_page.visibility = View.VISIBLE
                            usersendsfragment_swiperefresh.visibility = View.GONE
                        }
                    }

                    // Example: a failed page 4 moves page back to 3, while on page 1 page stays 1
                    // and the list container is made visible again.
                    override fun onFailure(e: Throwable) {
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

    /**
     * Sends the user id wrapped in BlockedUserModel to deleteBlock; only a result triggers
     * follow-up work, and the other callbacks are empty.
     */
    fun unblockUser(userId: String) {
        topicApi?.deleteBlock(BlockedUserModel(userId))?.apply {
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<Response<Void>>(this@BlockUsersActivity) {
                    override fun init() {

                    }

                    override fun onRequestEnd() {

                    }

                    override fun onResult(model: Response<Void>) {

                        // Every registered ConversationRefreshEvent subscriber receives this,
                        // including onEvent here, which reloads the blocked list, and
                        // ConversationListFragment.onEvent, which reloads conversations because
                        // refresh is true.
                        EventBus.getDefault().post(ConversationRefreshEvent(true))

                    }

                    override fun onFailure(e: Throwable) {

                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
        }

    }

    /**
     * user may be null and is passed unchanged to the dialog callback; the dialog aligns title,
     * content and buttons to the start and closes itself on either button.
     */
    override fun onUserRemove(user: BlockedUser?) {
        val gravityEnum: GravityEnum = GravityEnum.START
        // Inflated without a parent, so layout parameters set on the layout's root view are not
        // applied.
        val v = layoutInflater.inflate(R.layout.layout_unblock_conversation, null)
        MaterialDialog.Builder(this)
            .customView(v, false)
            .cancelable(true)
            .autoDismiss(true)
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .positiveFocus(true)
            .titleGravity(gravityEnum)
            .theme(com.afollestad.materialdialogs.Theme.LIGHT)
            .contentGravity(gravityEnum)
            .callback(BlockUserDialogCallback(this, user))
            .buttonsGravity(gravityEnum)
            .show()
    }


    override fun releaseResources() {}

    private lateinit var mScrollListener: LoadMoreScrollListener

    /**
     * Sticky, so an earlier event is delivered as soon as this activity registers; unlike the
     * fragment's handler, any event here, even null or with refresh false, triggers reset.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConversationRefreshEvent?) {
        reset()
    }

    /**
     * Each resume reloads from page 1, discarding rows appended from later pages.
     */
    override fun onResume() {
        super.onResume()

        reset()
    }

    companion object {
        /** The list refresh, for the app's shared dispatcher (app.ads.dispatch). */
        @JvmStatic
        fun refreshBlockedUsers(activity: BlockUsersActivity) = activity.reset()

        // Accessors used by LoadMoreScrollListener
        @JvmStatic fun isLoading(activity: BlockUsersActivity): Boolean = activity.loading
        @JvmStatic fun getPage(activity: BlockUsersActivity): Int = activity.page
        @JvmStatic fun setPage(activity: BlockUsersActivity, page: Int) { activity.page = page }
    }
}
