/*
 * Shows the user's own comments of one CommentType in a paged RecyclerView with pull-to-refresh.
 * setupViews wires the adapter and a scroll listener and calls loadComments. loadComments fetches
 * the current page and passes it to updateCommentList, which appends it. The companion accessors
 * let the scroll listener and DeleteCommentObserver read and change page, loading and the adapter.
 * Tapping a row asks for confirmation and then sends a delete request handled by
 * DeleteCommentObserver. onItemDelete opens the comment's story. Views come from a per-view cache
 * that is cleared in onDestroyView.
 */
package com.talnenix.latestnews.comment.myComments

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network2.ApiObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.comment.myComments.adapter.MyCommentsAdapter
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity
import fragments.BaseCommentFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import news.BrowserUtils
import news.comment.NewsComment
import io.reactivex.rxjava3.schedulers.Schedulers

class MyCommentsFragment : BaseCommentFragment(), MyCommentsAdapter.ItemActionListener {


    /**
     * Builds a confirmation dialog in which only the positive button sends the delete; nothing is
     * shown while hostActivity is null.
     */
    override fun onItemClick(position: Int, model: NewsComment) {
        val gravity = GravityEnum.START
        val host = hostActivity
        if (host != null) {
            val builder = MaterialDialog.Builder(host)
            builder.title(R.string.deletedCommentTitle)
            builder.content(R.string.strDeleteComment)
            builder.iconRes(R.drawable.ic_delete_forever)
            builder.positiveText(R.string.ok)
            builder.negativeText(R.string.cancel)
            builder.positiveFocus(true)
            builder.buttonsGravity(gravity)
            builder.titleGravity(gravity)
            builder.limitIconToDefaultSize()
            builder.btnStackedGravity(gravity)
            builder.contentGravity(gravity)
            builder.cancelable(true)
            builder.autoDismiss(true)
            builder.callback(object : MaterialDialog.ButtonCallback() {
                override fun onNegative(dialog: MaterialDialog) {
                    dialog.dismiss()
                }

                override fun onPositive(dialog: MaterialDialog) {
                    dialog.dismiss()
                    deleteComment(position, model.commentId, model.categoryId)
                }
            })
            builder.btnStackedGravity(gravity)
            builder.show()
        }
    }

    override fun onItemDelete(comment: NewsComment?) {
        // Categories "31" and "1000000" open ShekarestanDetailActivity, and any other opens
        // NewsDetailActivityNew. A null comment gives a null categoryId, which equals neither
        // value, so it goes to NewsDetailActivityNew.
        detailIntent = if (!comment?.categoryId.equals("31", false) &&
            !comment?.categoryId.equals("1000000", false)
        ) {
            Intent(hostActivity, NewsDetailActivityNew::class.java)
        } else {
            Intent(hostActivity, ShekarestanDetailActivity::class.java)
        }
        // The extras "key", "category" and "cId" carry the news id, category id and comment id;
        // each is null when comment is null.
        detailIntent.putExtra("key", comment?.newsId)
        detailIntent.putExtra("category", comment?.categoryId)
        detailIntent.putExtra("cId", comment?.commentId)
        startActivity(detailIntent)
    }

    private lateinit var commentType: CommentType

    override fun getLayoutId(): Int = R.layout.activity_my_comments

    override fun onHostAttached(activity: Activity) {
        // Dialogs, toasts, the layout manager and the color lookup all read hostActivity, so they
        // depend on this being set first.
        hostActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // commentType is lateinit and set only here, from the argument written by newInstance;
        // loadComments reads it, so the fragment must be created with that argument.
        if (getArguments() != null){
            commentType = getArguments()!!.get("comment_type") as CommentType
        }
    }

    override fun setupListeners() {

    }

    override fun setupObservers() {
    }

    private lateinit var scrollListener: MyCommentsScrollListener

    private lateinit var adapter: MyCommentsAdapter
    /**
     * Zero-based page sent to the API; page 0 marks a fresh list and is the only page that drives
     * the full-screen progress and no-data states.
     */
    private var page = 0
    /**
     * True from the observer's init until hideProgress runs; read from outside through isLoading.
     */
    private var loading = false
    /**
     * Holds only the most recently fetched page, not the whole list.
     */
    private var comments: List<NewsComment>? = null
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var detailIntent: Intent
    private var hostActivity: Activity? = null

    override fun setupViews() {
        layoutManager = LinearLayoutManager(hostActivity);
        (findCachedView(R.id.rvComments) as RecyclerView).setLayoutManager(layoutManager)
        adapter = MyCommentsAdapter(glideRequestManager(), this)
        (findCachedView(R.id.rvComments) as RecyclerView).setAdapter(adapter)
        // Created before loadComments because checkNetwork and onFailure call finishLoading on it,
        // and reading a lateinit field before it is assigned throws.
        scrollListener = MyCommentsScrollListener(this, layoutManager)
        (findCachedView(R.id.rvComments) as RecyclerView).addOnScrollListener(scrollListener)
        val color = ContextCompat.getColor(hostActivity!!, R.color.action_button_material_color)
        (findCachedView(R.id.swRefresh) as SwipeRefreshLayout).setColorSchemeColors(
            color,
            color,
            color
        )
        (findCachedView(R.id.swRefresh) as SwipeRefreshLayout).setOnRefreshListener { onSwipeRefresh(this) }
        // Starts the first load once the adapter and listeners are attached.
        loadComments()
    }


    fun deleteComment(position: Int, id: String, categoryId: String) {
        // checkNetwork only warns and finishes the scroll listener; the request below is still
        // built.
        checkNetwork()
        getCommentApi()?.let {
            // retry(3) resubscribes up to three times on error, so up to four attempts are made
            // before DeleteCommentObserver's onFailure runs; nothing happens when getCommentApi
            // returns null.
            it.removeComment(id, categoryId)?.subscribeOn(
                Schedulers.io()
            )?.observeOn(AndroidSchedulers.mainThread())
                ?.retry(3)
                ?.subscribe(DeleteCommentObserver(this, position))
        }
    }

    fun loadComments() {
        checkNetwork()
        // Clears the loading flag and the progress view before the new request.
        hideProgress()
        getProfileApi()?.let {
            // Requests the given page of the user's comments, using commentType.value as the type.
            it.getProfileComments(getUserProfile()?.id, commentType.value, page)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.retry(3)
                ?.subscribe(object : ApiObserver<List<NewsComment?>?>() {
                    override fun init() {
                        loading = true
                        // Only the first page replaces the list and no-data layouts with the
                        // full-screen progress; later pages load under the existing list.
                        if (page == 0) {
                            (findCachedView(R.id.progress) as LinearLayout).setVisibility(
                                View.VISIBLE
                            )
                            (findCachedView(R.id.swRefresh) as SwipeRefreshLayout).setVisibility(
                                View.GONE
                            )
                            (findCachedView(R.id.nodata_page) as LinearLayout).setVisibility(
                                View.GONE
                            )
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Adds the subscription to the fragment's CompositeDisposable so it is
                        // disposed with the others.
                        getCompositeDisposable().add(d)
                    }

                    override fun onRequestEnd() {
                        hideProgress()
                    }

                    override fun onNext(comments: List<NewsComment?>?) {
                        // A null result is stored but skips updateCommentList.
                        this@MyCommentsFragment.comments = comments as List<NewsComment>?
                        if (this@MyCommentsFragment.comments != null) {
                            updateCommentList(this@MyCommentsFragment)
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        val error = resources.getString(R.string.errorMsg)
                        BrowserUtils.showShortToast(
                            hostActivity,
                            error
                        )
                        hideProgress()
                        scrollListener.finishLoading()
                        // After a failed later page, the page number steps back by one, for
                        // example from 3 to 2. A failed first page stays at 0 and shows the
                        // refresh layout again, so the user can pull to retry.
                        if (page > 0) {
                            page--
                        } else {
                            (findCachedView(R.id.swRefresh) as SwipeRefreshLayout).setVisibility(View.VISIBLE)
                        }
                    }
                })
        }
    }

    private fun checkNetwork() {
        // Only shows a toast and finishes the scroll listener; it returns nothing and does not
        // stop the caller.
        if (!AppContext.isNetworkAvailable(hostActivity)) {
            val error = getString(R.string.error_network)
            BrowserUtils.showShortToast(hostActivity, error)
            scrollListener.finishLoading()
        }
    }

    private fun hideProgress() {
        loading = false
        (findCachedView(R.id.progress) as LinearLayout).setVisibility(View.GONE)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy; clearing the cache stops a recreated
        // view from being served stale references.
        clearViewCache()
    }

    private fun resetAndLoad() {
        // Resets the page, the rows and the scroll listener's state before loading, so the new
        // first page is not appended to old rows.
        page = 0
        adapter.clearItems()
        scrollListener.reset()
        (findCachedView(R.id.rvComments) as RecyclerView).scrollToPosition(0)
        loadComments()
    }

    val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    /**
     * Returns null while getView() is null and nothing is cached for the id.
     */
    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            if (getView() != null) {
                view = getView()!!.findViewById(id)
                if (view != null) {
                    viewCache[id] = view
                }
            }
        }
        return view
    }

    companion object {
        @JvmStatic
        fun onSwipeRefresh(fragment: MyCommentsFragment) {
            // Stops the refresh indicator right away rather than waiting for the load; the page 0
            // progress view covers the request instead.
            fragment.resetAndLoad()
            (fragment.findCachedView(R.id.swRefresh) as SwipeRefreshLayout).setRefreshing(false)
        }

        @JvmStatic
        fun newInstance(commentType: CommentType): MyCommentsFragment {
            val fragment = MyCommentsFragment()
            val bundle = Bundle()
            bundle.putSerializable("comment_type", commentType)
            fragment.setArguments(bundle)
            return fragment
        }

        /**
         * These accessors expose private state to code outside the class; DeleteCommentObserver
         * uses getAdapter, getHostActivity, refreshList and logCommentDeleted.
         */
        @JvmStatic
        fun getAdapter(instance: MyCommentsFragment): MyCommentsAdapter {
            return instance.adapter
        }

        @JvmStatic
        fun getComments(instance: MyCommentsFragment): List<NewsComment>? {
            return instance.comments
        }

        @JvmStatic
        fun getPage(instance: MyCommentsFragment): Int {
            return instance.page
        }

        @JvmStatic
        fun getDisposables(instance: MyCommentsFragment): CompositeDisposable {
            return instance.getCompositeDisposable()
        }

        @JvmStatic
        fun getHostActivity(instance: MyCommentsFragment): Activity? {
            return instance.hostActivity
        }

        @JvmStatic
        fun isLoading(instance: MyCommentsFragment): Boolean {
            return instance.loading
        }

        @JvmStatic
        fun refreshList(instance: MyCommentsFragment) {
            instance.resetAndLoad()
        }

        @JvmStatic
        fun setComments(
            instance: MyCommentsFragment,
            comments: List<NewsComment?>?
        ) {
            // The unchecked cast keeps the list as given, including any null elements.
            instance.comments = comments as List<NewsComment>?
        }

        @JvmStatic
        fun setPage(instance: MyCommentsFragment, page: Int) {
            instance.page = page
        }

        @JvmStatic
        fun showLoading(instance: MyCommentsFragment) {
            instance.loading = true
            // Mirrors the observer's init: only page 0 swaps the list and no-data layouts for the
            // full-screen progress.
            if (instance.page == 0) {
                (instance.findCachedView(R.id.progress) as LinearLayout).setVisibility(
                    View.VISIBLE
                )
                (instance.findCachedView(R.id.swRefresh) as SwipeRefreshLayout).setVisibility(
                    View.GONE
                )
                (instance.findCachedView(R.id.nodata_page) as LinearLayout).setVisibility(
                    View.GONE
                )
            }
        }

        @JvmStatic
        fun stopLoading(instance: MyCommentsFragment) {
            instance.hideProgress()
        }

        @JvmStatic
        fun logCommentDeleted(instance: MyCommentsFragment) {
            // Logs a fixed event under the category "MtComments" with the host activity.
            AnalyticsTracker.logEvent(
                "MtComments",
                "\u06a9\u0627\u0645\u0646\u062a \u0647\u0627\u06cc \u0645\u0646-\u062d\u0630\u0641",
                instance.hostActivity
            )
        }

        @JvmStatic
        fun updateCommentList(instance: MyCommentsFragment) {
            if (instance.comments != null) {
                // A non-empty result, or any page after the first, is appended and the list is
                // shown; for example, page 2 with no items appends nothing and keeps the list
                // visible. Page 0 with no items shows the no-data layout and returns before
                // hideProgress, so loading is not cleared here.
                if (instance.comments!!.isNotEmpty() || instance.page != 0) {
                    instance.adapter.addItems(instance.comments!!)
                    (instance.findCachedView(R.id.swRefresh) as SwipeRefreshLayout).setVisibility(
                        View.VISIBLE + 0
                    )
                } else {
                    (instance.findCachedView(R.id.progress) as LinearLayout).setVisibility(View.GONE)
                    (instance.findCachedView(R.id.nodata_page) as LinearLayout).setVisibility(View.VISIBLE)
                    return
                }
            }
            instance.hideProgress()
        }
    }

    enum class CommentType(val value: Int) {
        /**
         * value is the number passed to getProfileComments to pick which comments are fetched.
         */
        NEWS(0), PHOTO(1), PEOPLE_TALK(2), SUGAR(3);

    }
}
