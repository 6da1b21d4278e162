/*
 * Shows another user's profile: initViews requests the profile for the id in the "BundleString"
 * extra, and bindProfile fills the header from a UserProfile. bindProfile also stores userId and
 * currentUserId, which later calls read. loadNextPage, imgMore and startConversation use those
 * ids, so they can only target the user after bindProfile has run. setupRecycler sets up a
 * three-column grid and requests pages of the user's posts as the outer scroll view reaches its
 * bottom, and updateNewsList appends whatever newsList holds. Starting a conversation goes
 * startConversation → createTopic; a 403 leads to showUnblockConversationDialog → unblockUser →
 * deleteBlock, then startConversation again.
 */
package com.talnenix.latestnews.profile.otherUser

import analytics.AnalyticsTracker
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.base.BaseActivity
import com.talnenix.latestnews.conversation.ConversationDetailActivity
import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity
import com.talnenix.latestnews.widgets.CustomTextView
import com.mikhaellopez.circularimageview.CircularImageView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.network2.ApiObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException
import retrofit2.Response
import app.topic.model.BlockedUserModel
import app.topic.model.Conversation
import app.topic.model.CreateTopicModel
import app.topic.model.TopicEvent
import news.BrowserUtils.showShortToast
import user.UserProfile
import app.download.GridSpacingDecoration

/**
 * Of the NewsActionListener callbacks, only onNewsClick acts on this screen; onPollVoted and the
 * other click callbacks are empty.
 */
class OtherUserActivity : Hilt_OtherUserActivity(), GeneralNewsAdapter.NewsActionListener {

    private var myIntent: Intent? = null
    /**
     * Set from the "BundleString" extra in initViews; it keeps its empty default when that extra
     * is absent.
     */
    private var profileUserId: String = ""
    /**
     * Null until bindProfile runs; before that, imgMore opens nothing and loadNextPage passes null
     * as the user filter.
     */
    private var userId: String? = null
    private lateinit var newsAdapter: GeneralNewsAdapter
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Next page to request: it starts at 1 and loadNextPage increments it right after issuing a
     * request, so it is already 2 while the first page is in flight.
     */
    private var pageNumber: Int = 1
    /**
     * loadNextPage returns without a request while this is true; nothing in this class sets it.
     */
    internal var isLoading: Boolean = false
    /**
     * The last page of posts to show; updateNewsList returns without change while it is null.
     */
    internal var newsList: List<TblNews>? = null
    private var requestOptions = RequestOptions()
    /**
     * Copied from the profile's getUserId only when that is non-empty; it is the target of both
     * createTopic and deleteBlock.
     */
    private var currentUserId: String = ""

    override fun getLayoutId2(): Int {
        return R.layout.activity_other_user
    }

    override fun preInit() {
        // onEvent(TopicEvent) below needs the event bus.
        enableEventBus()
    }

    override fun initViews() {
        // The more-options icon appears only when the preferences hold a "PID" entry.
        findViewById<AppCompatImageView>(R.id.imgMore)!!.visibility =
            if (prefs.getString("PID", null) != null) View.VISIBLE else View.GONE

        val bundleString = intent.getStringExtra("BundleString")

        if (bundleString != null)
            profileUserId = bundleString

        // Offline, only a toast is shown and no profile request is made, so bindProfile never runs
        // for this launch.
        if (!AppContext.isNetworkAvailable(this)) {
            val error_network = getString(R.string.error_network)
            showShortToast(applicationContext, error_network)
        } else {
            // If userApi or the call is null, nothing is requested. Work runs on the io scheduler
            // and results arrive on the main thread, because the observer ends up touching views.
            userApi?.let { api ->
                api.getProfileInfo(profileUserId)?.let { call ->
                    call.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(OtherUserProfileObserver(this@OtherUserActivity))
                }
            }
        }
    }

    override fun releaseResources() {

    }

    override fun createPagerAdapter(): BaseActivity.TabFragmentAdapter? {
        return null
    }

    @OnClick
    fun back() {
        onBackPressed()
    }

    override fun onDestroy() {
        // newsAdapter is lateinit and only assigned in setupRecycler, so it may be unset if the
        // screen closes before the profile loads.
        if (::newsAdapter.isInitialized) {
            newsAdapter.clearPendingAds()
        }
        super.onDestroy()
    }

    @OnClick
    fun txtChat() {
        startConversation()
    }

    /**
     * Opens the options sheet for this profile; the "userId" key matches the sheet's
     * EXTRA_USER_ID. It is a no-op until bindProfile has set userId.
     */
    @OnClick
    fun imgMore() {
        val manager = supportFragmentManager
        val id = userId
        if (id != null) {
            val bundle = Bundle()
            bundle.putString("userId", id)
            val bottomSheet = OtherUserMoreOptionsFragment()
            bottomSheet.arguments = bundle
            bottomSheet.show(
                manager,
                "MoreOptionOtherUserProfileBottomSheetFragment"
            )
        }
    }

    /**
     * Gives the registration made in preInit a subscriber method; sticky TopicEvents are delivered
     * on the main thread and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: TopicEvent?) {
    }

    private fun startConversation() {
        // Asks the server for a topic with currentUserId, which bindProfile sets only for profiles
        // whose invite buttons are shown.
        val req = CreateTopicModel(currentUserId)
        topicApi?.createTopic(req)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ApiObserver<Conversation?>(this@OtherUserActivity) {
                override fun init() {
                    AppContext.showLoading(this@OtherUserActivity)
                }

                public override fun onResult(result: Conversation?) {
                    // A null result opens nothing.
                    val response = result ?: return
                    val category = this@OtherUserActivity.getString(R.string.strAnalaticEvent_conv_invite)
                    AnalyticsTracker.trackEvent("Forum", "گفت و گو-${category}", this@OtherUserActivity)
                    val intent = Intent(
                        AppContext.appContext,
                        ConversationDetailActivity::class.java
                    )
                    // The Conversation returned by the server travels to
                    // ConversationDetailActivity as the "model" extra.
                    intent.putExtra("model", response)
                    this@OtherUserActivity.startActivity(intent)
                }

                public override fun onFailure(t: Throwable) {
                    AppContext.hideLoading()
                    // Only HTTP 403 leads to the unblock prompt; other failures just hide the
                    // loading indicator.
                    if (t is HttpException && t.code() == 403) {
                        showUnblockConversationDialog()
                    }
                }

                public override fun onRequestEnd() {
                    AppContext.hideLoading()
                }

                public override fun onSubscribe(d: Disposable) {
                    // The subscription joins compositeDisposable, as the deleteBlock subscription
                    // in unblockUser also does.
                    compositeDisposable.add(d)
                }
            })
    }

    /**
     * Confirming this dialog calls unblockUser. Each retry of startConversation therefore needs the
     * user's OK, so a repeated 403 cannot loop without input.
     */
    private fun showUnblockConversationDialog() {
        val activity = this
        val gravity = GravityEnum.START
        val view: View = activity.layoutInflater.inflate(R.layout.layout_unblock_conversation, null)
        // autoDismiss and cancelable let the dialog close on either button or outside touch
        // without a call to unblockUser.
        val builder: MaterialDialog.Builder = MaterialDialog.Builder(activity as Context).customView(view, false).cancelable(true).autoDismiss(true).positiveText(R.string.ok).negativeText(R.string.cancel).positiveFocus(true).titleGravity(gravity).theme(com.afollestad.materialdialogs.Theme.LIGHT)
        builder.contentGravity(gravity).callback(object : MaterialDialog.ButtonCallback() {
            public override fun onNegative(dialog: MaterialDialog) {
                dialog.dismiss()
            }

            public override fun onPositive(dialog: MaterialDialog) {
                dialog.dismiss()
                activity.unblockUser(activity.currentUserId)
                dialog.dismiss()
            }
        }).buttonsGravity(gravity).show()
    }

    /**
     * This sends deleteBlock and so lifts the block. On success it retries startConversation.
     */
    fun unblockUser(user_Id: String) {
        // onResult does not inspect the Response, so any delivered result retries
        // startConversation; onFailure shows nothing.
        topicApi?.deleteBlock(BlockedUserModel(user_Id))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ApiObserver<Response<Void?>?>(this@OtherUserActivity) {
                override fun init() {}

                public override fun onResult(result: Response<Void?>?) {
                    startConversation()
                }

                public override fun onFailure(t: Throwable) {}

                public override fun onRequestEnd() {}

                public override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }
            })
    }

    internal fun bindProfile(response: UserProfile) {
        // This value feeds loadNextPage's request and the options sheet's "userId" argument.
        userId = response.getUserId()
        val drawable = R.drawable.ic_person
        val iconLogin = findViewById<CircularImageView>(R.id.iconLogin)!!
        iconLogin.setOnClickListener { showProfileImageDialog(this, response) }
        val responseUserId = response.getUserId()
        // This is true only when getUserId() is non-null and non-empty.
        var hasUserId = false
        if (responseUserId != null && !responseUserId.isEmpty()) {
            hasUserId = true
        }

        if (hasUserId) {
            currentUserId = response.getUserId()
            val txtNotSupport = findViewById<CustomTextView>(R.id.txtNotSupport)!!
            txtNotSupport.visibility = View.GONE
            val myUserId = loginUserId
            // the invite buttons are hidden when this profile belongs to the signed-in user
            if (myUserId == null || myUserId == "" || response.getId() != myUserId) {
                findViewById<LinearLayout>(R.id.inviteBtns)!!.visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.inviteBtns)!!.visibility = View.INVISIBLE
            }
        } else {
            val txtNotSupport = findViewById<CustomTextView>(R.id.txtNotSupport)!!
            txtNotSupport.text = getString(R.string.strNotSupportConversation)
            val session = userSession
            // The default text is strNotSupportConversation; it changes to strNotLoginOtherUser
            // only when a session exists but has no profile.
            if (session != null && session.profile == null) {
                txtNotSupport.text = getString(R.string.strNotLoginOtherUser)
            }
            txtNotSupport.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.inviteBtns)!!.visibility = View.INVISIBLE
        }

        // The avatar falls back to ic_person while loading or when the URL is null.
        Glide.with(this)
            .load(response.getOldImgUrl())
            .apply(this.requestOptions)
            .placeholder(drawable)
            .into(iconLogin)

        // The same image is loaded again as a bitmap for BlurredBackgroundTarget, with bg_menu1
        // shown until it arrives.
        Glide.with(this)
            .asBitmap()
            .load(response.getOldImgUrl())
            .placeholder(R.drawable.bg_menu1)
            .into(BlurredBackgroundTarget(this))

        var owner = ""
        if (response.getUserName() != null) {
            owner = response.getUserName() ?: ""
        }
        val userTxt = findViewById<CustomTextView>(R.id.txtUsername)!!
        // replace swaps every "x" character in the template, so a template "x profile" with owner
        // "news_fan" becomes "news_fan profile". A null user name leaves the slot empty.
        userTxt.text = getString(R.string.profile_name2).replace("x", owner)

        findViewById<CustomTextView>(R.id.txtUserBio)!!.text = response.getBio()
        // For age 12 the text becomes "<prof_age_news> : 12 روز", where the Persian suffix means
        // days.
        findViewById<CustomTextView>(R.id.txtAge)!!.text =
            getString(R.string.prof_age_news) + " : " + response.getAge() + " روز"
    }

    internal fun setupRecycler() {
        layoutManager = GridLayoutManager(this, 3)
        val recycler = findViewById<RecyclerView>(R.id.actOtherUserRecycler)!!
        recycler.layoutManager = layoutManager
        // The outer NestedScrollView does all scrolling, so paging is driven by its listener
        // below, not by the RecyclerView.
        recycler.isNestedScrollingEnabled = false
        // Three columns with 20 spacing, and the final true also spaces the outer edges.
        recycler.addItemDecoration(GridSpacingDecoration(3, 20, true))
        newsAdapter = GeneralNewsAdapter(this, false, false, true, this, layoutManager, requestManager)
        recycler.adapter = newsAdapter
        // loads the next page once the scroll view reaches its bottom
        findViewById<NestedScrollView>(R.id.actOtherUserScroll)!!.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                try {
                    val scrollView = findViewById<NestedScrollView>(R.id.actOtherUserScroll)!!
                    val scrolledValue = scrollView.getChildAt(scrollView.childCount - 1)
                    // With last child bottom 2000, view height 800 and scrollY 1200, diff is 0 and
                    // the next page loads. With scrollY 1100, diff is 100 and nothing happens.
                    val diff = scrolledValue.bottom - (scrollView.height + scrollView.scrollY)
                    // pageNumber > 1 holds only after the first online request from setupRecycler.
                    // Repeated scroll events while a page is pending rely on isLoading inside
                    // loadNextPage.
                    if (diff <= 0 && pageNumber > 1) {
                        loadNextPage()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
        // Requests page 1 straight away, because the scroll listener will not load until
        // pageNumber exceeds 1.
        loadNextPage()
    }

    override fun onPollVoted(news: TblNews) {
        // no-op on other user screen
    }

    internal fun updateNewsList() {
        val news = newsList ?: return
        // pageNumber is 2 when the first page's result arrives, so an empty first page shows a
        // loader item instead of an empty append.
        if (news.isEmpty() && pageNumber == 2) {
            newsAdapter.addLoaderItem()
        } else {
            newsAdapter.appendNews(news)
            if (!news.isEmpty()) {
                // The "sends" header and grid become visible only once a non-empty page has
                // arrived.
                findViewById<CustomTextView>(R.id.txtSends)!!.visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.actOtherUserRecycler)!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onNewsClick(news: TblNews?, pos: Int) {
        if (news == null) return
        try {
            // These two category values open ShekarestanDetailActivity; every other category opens
            // NewsDetailActivityNew.
            val isStorytel = news.category == 1000000
            val isSheiki = news.category == 31

            val myBundle = Bundle()
            // The ids and category are passed as strings, and the whole TblNews as the
            // serializable "mNews".
            myBundle.putString("key", news.id.toString())
            myBundle.putString("resId", news.resourceId.toString())
            myBundle.putString("category", news.category.toString())
            myBundle.putInt("position", pos)
            myBundle.putBoolean("isVideo", news.isVideoStream)
            myBundle.putString("StreamUrl", news.streamUrl)
            myBundle.putSerializable("mNews", news)

            myIntent = if (isStorytel || isSheiki) {
                Intent(this, ShekarestanDetailActivity::class.java)
            } else {
                Intent(this, NewsDetailActivityNew::class.java)
            }

            myIntent!!.putExtras(myBundle)
            startActivity(myIntent!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCommentClick(position: Int, imgView: View, news: TblNews) {

    }

    override fun onMoreClick(news: TblNews, position: Int, view: View, flag: Boolean) {

    }

    override fun onImageMoreClick(
        news: TblNews,
        position: Int,
        view: ImageView,
        flag: Boolean
    ) {

    }

    override fun onBookmarkClick(position: Int, view: View, news: TblNews)  {
    }

    override fun onAvatarClick(position: Int, view: View, news: TblNews)  {
    }

    override fun onLikeClick(imgView: AppCompatTextView, news: TblNews) {
    }

    /**
     * Swaps the progress layout for the app bar and content; nothing in this class calls it.
     */
    fun setupToolbar() {
        findViewById<AppBarLayout>(R.id.app_bar)!!.visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.actOtherUserScroll)!!.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.progress)!!.visibility = View.GONE
    }

    private fun loadNextPage() {
        if (!this.isLoading) {
            if (!AppContext.isNetworkAvailable(AppContext.appContext)) {
                val error_network = getString(R.string.error_network)
                showShortToast(AppContext.appContext, error_network)
            } else {
                newsApi?.let { api ->
                    api.getAllUserPosts(this.pageNumber, userId, 28)?.let { call ->
                        call.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .retry(3)
                            .subscribe(OtherUserNewsObserver(this@OtherUserActivity))
                    }
                }
                // This advances only when online, so that page number is not requested
                // again.
                pageNumber++
            }
        }
    }

    /**
     * Shows oldImgUrlOriginal full size in a borderless, titleless dialog that closes on an
     * outside touch. ic_akharinkhabar_smile replaces the image if loading fails.
     */
    fun showProfileImageDialog(activity: OtherUserActivity, modelC: UserProfile) {
        val oldImgUrl = modelC.oldImgUrlOriginal
        try {
            val dialog = Dialog(activity)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.costume_dialog_conv_img)
            dialog.setTitle("")
            dialog.setCanceledOnTouchOutside(true)
            dialog.window!!.attributes.windowAnimations = R.style.ConvImgDialogAnimation
            val lyImg = dialog.findViewById<AppCompatImageView>(R.id.LyConvImg)!!
            activity.requestManager
                .load(oldImgUrl)
                .placeholder(R.drawable.ic_person)
                .error(R.drawable.ic_akharinkhabar_smile)
                .into(lyImg)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /** The page scroll check, for the app's shared dispatcher (app.ads.dispatch). */
        @JvmStatic
        fun checkLoadMore(activity: OtherUserActivity) {
            val scrollView = activity.findViewById<NestedScrollView>(R.id.actOtherUserScroll)!!
            val last = scrollView.getChildAt(scrollView.childCount - 1)
            if (last.bottom - (scrollView.height + scrollView.scrollY) <= 0 && activity.pageNumber > 1) {
                activity.loadNextPage()
            }
        }
    }
}
