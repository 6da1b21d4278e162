/*
 * Shows a paged list of the user's own posts of one PostType and lets the user open, share,
 * bookmark, vote on and delete them. create() stores the PostType in the arguments, onCreate reads
 * it back, and onViewCreated turns it into the sugar, people-talk and grid flags that choose the
 * layout manager, spacing and adapter mode. loadNews fetches the page in pageNumber through
 * NewsApi, showProgress and hideProgress keep isLoading in step for the scroll listener, and
 * showNewsList appends each page and advances the counter. Deletes go through a confirm dialog,
 * then a StatApi call chosen by post type, then deleteObserver, which drops the row from the
 * adapter on success.
 */
package com.talnenix.latestnews.profile.userSends

import analytics.AnalyticsTracker
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.net.BookmarkClickListener
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.RequestManager
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.akaskhoone.PollNewsOptionBottomSheetFragment
import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter
import com.talnenix.latestnews.listFragments.worker.NewsListResponse
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew
import com.talnenix.latestnews.poll.model.PollsModel
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity
import com.talnenix.latestnews.volley.VolleyController
import news.BookmarkSync
import news.BrowserUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import app.network2.ApiObserver
import network.ApiResponse
import app.network2.NewsApi
import app.network2.StatApi
import popup.NewsMenuPopup
import app.download.GridSpacingDecoration
import app.download.NewsUtils
import app.download.SpaceItemDecoration

class UserSendsFragment : HiltUserSendsFragment(), GeneralNewsAdapter.NewsActionListener,
    GeneralNewsAdapter.NewsLongClickListener,
    PollNewsOptionBottomSheetFragment.OptionsListener {

    /**
     * Filled by setter injection. Only loadNews uses it, for getUserSends. Every call is
     * null-safe, so no request is sent while it is unset.
     */
    @set:Inject
    @set:JvmName("setNewsApi")
    var newsRepository: NewsApi? = null

    /**
     * Injected StatApi used only by the three delete calls.
     */
    @set:Inject
    @set:JvmName("setStatApi")
    var apiService: StatApi? = null

    /**
     * Injected BookmarkSync handed to BookmarkClickListener in onBookmarkClick.
     */
    @set:Inject
    @set:JvmName("setBookmarkSync")
    var shareHandler: BookmarkSync? = null

    @set:Inject
    var requestManager: RequestManager? = null

    /**
     * Read from the "post_type" argument in onCreate. It must be set before loadNews or any delete
     * runs, because those calls read postType?.value!! and throw when it is null.
     */
    private var postType: PostType? = null
    /**
     * Set true in showProgress and false in hideProgress. The scroll listener reads it through
     * isLoadingState so it does not ask for a second page while one is in flight.
     */
    private var isLoading = false
    /**
     * One-based page to request next. showNewsList increments it after each appended page, for
     * example from 1 to 2 after the first result, and pull-to-refresh sets it back to 1.
     */
    private var pageNumber = 1
    /**
     * Holds the items of the latest response only. showNewsList reads it, and it is replaced on
     * every result.
     */
    private var newsList: List<TblNews>? = null
    private var isSugar = false
    private var isPeopleTalk = false
    private var isGrid = false
    /**
     * Maps view ids to views already found in the current view tree. onDestroyView clears it so
     * views from a destroyed tree are never handed out.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private val requestTag = "usersends"
    /**
     * Holds the subscription of the most recent page request so onDestroyView can dispose it.
     */
    private var pageDisposable: Disposable? = null
    internal lateinit var adapter: GeneralNewsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var scrollListener: UserSendsDataObserver
    private lateinit var myIntent: Intent

    enum class PostType(val value: Int) {
        PHOTO_COOK(33),
        PHOTO_HOME(28),
        PEOPLE_TALK(1000000),
        SUGAR(31)
    }

    /**
     * Disposes the pending page request and drops the cached views. The cache must be cleared here
     * because a recreated view has new View instances under the same ids.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pageDisposable?.dispose()
        pageDisposable = null
        viewCache.clear()
    }

    /**
     * Returns a cached view, or looks it up in the fragment's view and caches it. Returns null
     * before the view exists or when the id is not in it. Misses are not cached, so such lookups
     * search the tree again on each call.
     */
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            val r = view
            if (r != null) {
                v = r.findViewById(id)
                if (v == null) return null
                viewCache[id] = v
            } else return null
        }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The flags must be set here, before the layout manager and the adapter are built, because
        // both read them.
        when (postType) {
            PostType.PEOPLE_TALK -> isPeopleTalk = true
            PostType.SUGAR -> isSugar = true
            PostType.PHOTO_HOME, PostType.PHOTO_COOK -> isGrid = true
            else -> {}
        }

        // Grid types show three columns, and every other type shows a vertical list.
        layoutManager = if (isGrid) {
            GridLayoutManager(context, 3)
        } else {
            LinearLayoutManager(context)
        }

        (findCachedView(R.id.usersendsfragment_recycler) as RecyclerView).layoutManager =
            layoutManager
        (findCachedView(R.id.usersendsfragment_recycler) as RecyclerView).setRecycledViewPool(
            RecyclerView.RecycledViewPool())

        // The spacing is 20 in both modes. The grid decoration also gets the column count of 3,
        // which must match the GridLayoutManager's span count.
        val itemDecoration = if (isGrid)
            GridSpacingDecoration(3, 20, true)
        else
            SpaceItemDecoration(20)
        (findCachedView(R.id.usersendsfragment_recycler) as RecyclerView).addItemDecoration(
            itemDecoration
        )

        // Create the adapter
        this.adapter = GeneralNewsAdapter(
            activity, isSugar, isPeopleTalk, isGrid, this,
            this, this.layoutManager, requestManager
        );
        // Attach the adapter to the recyclerview to populate items
        (findCachedView(R.id.usersendsfragment_recycler) as RecyclerView).adapter = adapter
        // Setup the Scroll Listener
        scrollListener = UserSendsDataObserver(this, layoutManager)


        (findCachedView(R.id.usersendsfragment_recycler) as RecyclerView).addOnScrollListener(
            scrollListener
        )

        // The same colour is used for all three swipe-refresh spinner colours.
        val v = ContextCompat.getColor(requireActivity(), R.color.action_button_material_color)

        (findCachedView(R.id.usersendsfragment_swiperefresh) as SwipeRefreshLayout)
            .setColorSchemeColors(
                v, v, v
            )
        (findCachedView(R.id.usersendsfragment_swiperefresh) as SwipeRefreshLayout)
            .setOnRefreshListener {
                // Pull to refresh restarts paging from the first page
                pageNumber = 1
                // Clearing the adapter and resetting the scroll listener together keeps the
                // listener's view of the item count in step with the emptied list before page 1 is
                // fetched again.
                adapter.clearNews()
                scrollListener.reset()
                (findCachedView(R.id.usersendsfragment_recycler) as RecyclerView).scrollToPosition(0)
                loadNews()
                (findCachedView(R.id.usersendsfragment_swiperefresh) as SwipeRefreshLayout).isRefreshing =
                    false
            }

        // This runs last because loadNews uses scrollListener and adapter, both lateinit, which
        // are assigned above.
        loadNews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_user_sends, container, false)
    }

    /**
     * The adapter is only assigned in onViewCreated, so the guard avoids an
     * UninitializedPropertyAccessException when the view was never created.
     */
    override fun onDestroy() {
        if (this::adapter.isInitialized) {
            adapter.clearPendingAds()
        }
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Cancels every Volley request queued under requestTag once the fragment is no longer
        // visible.
        VolleyController.getInstance().getRequestQueue().cancelAll(requestTag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Expects the Serializable PostType that create() stored. A missing key leaves
            // postType null.
            postType = it.get("post_type") as PostType?
        }
    }

    /**
     * c is the adapter position. It is captured here and later passed to deleteObserver, which
     * removes the row at that position once the server confirms the delete.
     */
    override fun onNewsLongClick(news: TblNews?, c: Int) {
        if (news == null) {
            return
        }
        showDeleteDialog(object : MaterialDialog.ButtonCallback() {
            override fun onNegative(dialog: MaterialDialog) {
                dialog.dismiss()
            }

            override fun onPositive(dialog: MaterialDialog) {
                dialog.dismiss()
                // This path uses the generic deletePost endpoint, which includes the post type's
                // value, whatever the post type is.
                deletePost(newsId = news.id, position = c)
            }
        })
    }

    override fun onNewsClick(item: TblNews, i: Int) {
        try {
            // These category numbers are the same values as PostType.PEOPLE_TALK and
            // PostType.SUGAR. Posts of either kind open ShekarestanDetailActivity, and all others
            // open NewsDetailActivityNew.
            val isShekar = item.category == 1000000
            val isSugar = item.category == 31
            val args = Bundle()
            args.putString("key", item.id.toString())
            args.putBoolean("isFromUserSend", true)
            args.putString("resId", item.resourceId.toString())
            args.putString("category", item.category.toString())
            args.putInt("position", i)
            args.putBoolean("isVideo", item.isVideoStream)
            args.putString("StreamUrl", item.streamUrl)
            args.putSerializable("mNews", item)
            myIntent = if (isShekar || isSugar) {
                Intent(context, ShekarestanDetailActivity::class.java)
            } else {
                Intent(context, NewsDetailActivityNew::class.java)
            }
            myIntent.putExtras(args)
            startActivity(myIntent)

        } catch (e: Exception) {
            // Any failure while building or starting the intent is only printed, and the user
            // stays on the list.
            e.printStackTrace()
        }
    }

    override fun onAvatarClick(i: Int, view: View?, item: TblNews) {
        NewsUtils.UserProfileClickListener(context, item.profileId).onClick(view)
    }

    override fun onBookmarkClick(i: Int, view: View?, item: TblNews) {
        BookmarkClickListener(
            shareHandler,
            item,
            item.tileId.toString(),
            view as ImageView?
        ).onClick(view)
    }

    /**
     * Requires a non-null news with a non-null poll, because the !! operators throw otherwise. The
     * bottom sheet receives this fragment as its OptionsListener, so its share action comes back
     * through onShare.
     */
    override fun onPollVoted(news: TblNews?) {
        val strPoll: String = TblNews.makeStringPollShare(news)
        val newsPoll: PollsModel.Poll = news!!.poll!!
        val newsId = news.tileId
        val newsPublishDate: String = news.publishDate
        val pollBundle = Bundle()
        pollBundle.putParcelable("poll", newsPoll)
        pollBundle.putInt("tileId", newsId)
        pollBundle.putString("strShare", strPoll)
        pollBundle.putBoolean("fromBookmark", false)
        pollBundle.putString("pubDateFa", newsPublishDate)
        val pollNewsOptionBottomSheetFragment =
            PollNewsOptionBottomSheetFragment(this)
        pollNewsOptionBottomSheetFragment.arguments = pollBundle
        requireActivity().supportFragmentManager.let {
            pollNewsOptionBottomSheetFragment.show(
                it,
                "NewsOptionBottomSheetFragment"
            )
        }
    }

    override fun onCommentClick(i: Int, view: View?, item: TblNews) {
        try {
            NewsMenuPopup(
                context as ContextWrapper?,
                item.id.toString() + "",
                item.category.toString() + ""
            ).show(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The poll sheet hands back the text to share.
    override fun onShare(str: String?) {
        // Null or empty text opens no share sheet.
        if (str.isNullOrEmpty()) return
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, str)
        // Wraps the send intent in a system chooser with no title.
        startActivity(Intent.createChooser(share, null))
    }

    override fun onLikeClick(view: AppCompatTextView?, news: TblNews?) {
    }

    override fun onImageMoreClick(news: TblNews?, i: Int, view: ImageView?, b: Boolean) {
        showPopupMenu(i, view, news)
    }

    override fun onMoreClick(news: TblNews?, i: Int, view: View?, b: Boolean) {
        showPopupMenu(i, view, news)
    }

    /**
     * The static helpers let callers that hold only a fragment reference reach its private state
     * and methods.
     */
    companion object UserSendsFactory {
        // The popup's delete action (comment.SwitchClickListener, kinds other than 0).
        @JvmStatic
        fun deleteNewsFromPopup(fragment: UserSendsFragment, news: TblNews?, i: Int, pw: PopupWindow) =
            fragment.deleteNewsFromPopup(news, i, pw)

        const val INITIAL_STATE = 0

        /** Whether a page is loading, for the scroll listener. */
        @JvmStatic
        fun isLoadingState(fragment: UserSendsFragment): Boolean = fragment.isLoading

        /**
         * Stores the PostType as a Serializable under "post_type", which is the key onCreate reads
         * back.
         */
        fun create(pPostTYpe: PostType): UserSendsFragment {
            return UserSendsFragment().apply {
                val args = Bundle()
                args.putSerializable("post_type", pPostTYpe)
                arguments = args
            }
        }
    }

    private fun showPopupMenu(i: Int, view: View?, news: TblNews?) {
        val layoutInflater =
            activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val pw = PopupWindow(activity)
        pw.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val customView = layoutInflater.inflate(R.layout.popup_list, null)
        pw.contentView = customView
        pw.isFocusable = true
        // The width is 230 scaled by screen density, for example 460 px at density 2.
        val width = (AppContext.getDensity() * 230).toInt()
        pw.width = width
        // view must be non-null. The popup opens with its top-left corner at the left edge and
        // bottom of the tapped view's on-screen rectangle.
        val rect2 = NewsUtils.getViewRectOnScreen(view!!)
        pw.showAtLocation(view, Gravity.TOP or Gravity.LEFT, rect2.left, rect2.bottom)
        // The remove row is made visible, and tapping it routes to the delete flow with the same
        // position and popup.
        val delete: View = customView.findViewById<View>(R.id.remove)!!
        delete.visibility = View.VISIBLE
        delete.setOnClickListener { deleteNewsFromPopup(news, i, pw) }
    }

    fun loadNews() {
        // Without a network, finishLoading is still called so the scroll listener does not stay in
        // its loading state.
        if (!AppContext.isNetworkAvailable(context)) {
            val errMsg = getString(R.string.error_network)
            BrowserUtils.showShortToast(requireContext(), errMsg)
            scrollListener.finishLoading()
        } else {
            // retry(3) resubscribes up to three more times after an error before onFailure runs.
            // Results are delivered on the main thread because the observer touches views.
            newsRepository?.getUserSends(pageNumber, null, true, postType?.value!!)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.retry(3)?.subscribe(
                    object : ApiObserver<NewsListResponse>() {
                        // The observer's init hook runs showProgress, which sets isLoading.
                        override fun init() {
                            showProgress()
                        }

                        override fun onSubscribe(d: Disposable) {
                            pageDisposable = d
                        }

                        override fun onResult(o: NewsListResponse?) {
                            // A null response or null items changes nothing on screen, and the
                            // progress is hidden by onRequestEnd.
                            o?.let {
                                newsList = it.items
                                if (newsList != null) {
                                    showNewsList()
                                }
                            }
                        }

                        // The failure toast needs the fragment to be attached, because
                        // requireContext throws otherwise.
                        override fun onFailure(e: Throwable) {
                            hideProgress()
                            BrowserUtils.showShortToast(
                                requireContext(),
                                getString(R.string.errorMsg)
                            )
                        }

                        override fun onRequestEnd() {
                            hideProgress()
                        }

                    }
                )

        }
    }

    private fun showNewsList() {
        val list = newsList ?: return
        // An empty first page means the user has no posts, so the empty-state page is shown. An
        // empty later page still takes the else branch and advances pageNumber.
        if (list.isEmpty() && pageNumber == 1) {
            adapter.addLoaderItem()
            (findCachedView(R.id.progress) as LinearLayout?)?.visibility = View.GONE
            (findCachedView(R.id.nodata_page) as LinearLayout?)?.visibility =
                View.VISIBLE
            return
        } else {
            adapter.appendNews(newsList)
            // The page counter advances only after the items are appended, so the next loadNews
            // asks for the following page.
            pageNumber++
            (findCachedView(R.id.usersendsfragment_swiperefresh) as SwipeRefreshLayout?)?.visibility =
                View.VISIBLE
        }
    }

    private fun showProgress() {
        isLoading = true
        // Only the first page swaps the list for the full-screen progress. Later pages load while
        // the list stays visible.
        if (pageNumber == 1) {
            (findCachedView(R.id.progress) as LinearLayout?)?.visibility = View.VISIBLE
            (findCachedView(R.id.usersendsfragment_swiperefresh) as SwipeRefreshLayout).visibility =
                View.GONE
            (findCachedView(R.id.nodata_page) as LinearLayout).visibility = View.GONE
        }
    }

    private fun hideProgress() {
        isLoading = false
        (findCachedView(R.id.progress) as LinearLayout?)?.visibility = View.GONE
    }

    internal fun logDeleteEvent() {
        AnalyticsTracker.logEvent("UserSends", "عکاسخونه-حذف", activity)
    }

    // Confirmation dialog shared by the delete actions
    private fun showDeleteDialog(callback: MaterialDialog.ButtonCallback) {
        val gravity = GravityEnum.START
        // Shows no dialog when the fragment is detached.
        val dialogContext = context ?: return
        val builder = MaterialDialog.Builder(dialogContext)
        builder.title(R.string.deletePostTitle)
        builder.iconRes(R.drawable.ic_delete_forever)
        builder.positiveText(R.string.ok)
        builder.negativeText(R.string.cancel)
        builder.positiveFocus(true)
        builder.btnStackedGravity(gravity)
        builder.titleGravity(gravity)
        builder.theme(com.afollestad.materialdialogs.Theme.LIGHT)
        builder.buttonsGravity(gravity)
        builder.contentGravity(gravity)
        builder.cancelable(true)
        // Each button callback also dismisses the dialog itself.
        builder.autoDismiss(true)
        builder.callback(callback)
        builder.buttonsGravity(gravity)
        builder.show()
    }

    /**
     * Always dismisses the popup right away, while any confirm dialog stays open. Only sugar and
     * people-talk posts get a delete dialog here, and other types just close the popup.
     */
    private fun deleteNewsFromPopup(news: TblNews?, i: Int, pw: PopupWindow) {
        if (news == null) {
            pw.dismiss()
            return
        }
        if (isSugar) {
            val newsId = news.id
            showDeleteDialog(object : MaterialDialog.ButtonCallback() {
                override fun onNegative(dialog: MaterialDialog) {
                    dialog.dismiss()
                }

                override fun onPositive(dialog: MaterialDialog) {
                    dialog.dismiss()
                    deleteSugarPost(newsId = newsId, position = i)
                    // The analytics event is logged only for sugar deletes, after the request is
                    // sent.
                    logDeleteEvent()
                }
            })
        } else if (isPeopleTalk) {
            val newsId = news.id
            showDeleteDialog(object : MaterialDialog.ButtonCallback() {
                override fun onNegative(dialog: MaterialDialog) {
                    dialog.dismiss()
                }

                override fun onPositive(dialog: MaterialDialog) {
                    dialog.dismiss()
                    deletePeopleTalkPost(newsId = newsId, position = i)
                }
            })
        }
        pw.dismiss()
    }

    /**
     * Shared by all three deletes. On success it removes the row at the position captured when the
     * delete was chosen, and on failure it toasts only if the fragment still has a context.
     */
    private fun deleteObserver(position: Int) = object : ApiObserver<ApiResponse>() {
        override fun init() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onResult(o: ApiResponse?) {
            adapter.removeItem(position)
        }

        override fun onFailure(e: Throwable) {
            context?.let {
                BrowserUtils.showShortToast(it, it.getString(R.string.errorMsg))
            }
        }

        override fun onRequestEnd() {
        }
    }

    private fun deletePost(newsId: Int, position: Int) {
        // The generic delete sends the post type's value along with the id as a string. The sugar
        // and people-talk endpoints below take only the id.
        apiService?.deletePost(newsId.toString(), postType?.value!!)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.retry(3)
            ?.subscribe(deleteObserver(position))
    }

    internal fun deleteSugarPost(newsId: Int, position: Int) {
        // This path is reached from the popup delete for sugar posts.
        apiService?.deleteSugar(newsId.toString())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.retry(3)
            ?.subscribe(deleteObserver(position))
    }

    internal fun deletePeopleTalkPost(newsId: Int, position: Int) {
        // This path is reached from the popup delete for people-talk posts.
        apiService?.deletePeopleTalk(newsId.toString())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.retry(3)
            ?.subscribe(deleteObserver(position))
    }

}
