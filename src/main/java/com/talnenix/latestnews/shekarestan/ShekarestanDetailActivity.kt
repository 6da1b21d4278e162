/*
 * Shows one user-posted news item with its comments: it finds the item id from a deep link or from
 * intent extras, then fills the header (avatar, name, date, body) from the "mNews" extra, the
 * local store or NewsDetailPresenter. The presenter reports back through the CommentView overrides
 * (onNewsLoaded, onNewsRefreshed, onCommentsLoaded, showLoading, hideLoading), while a new comment
 * is posted straight through a Volley CommentRequest whose reply lands in onCommentResponse.
 * getLayoutId2 and initViews run the same offline, cache and intent checks, so the layout and the
 * setup branch follow the same conditions. Comment paging, replies and deletes share the fields
 * isLoading, commentPage, parentId, replyIndex and selectedComment. Ads arrive through the
 * AdsAdapter.AdsListener overrides: a sticky native ad from Tapsell mediation or an Adivery view,
 * and a native ad list shown in rvAds.
 */
package com.talnenix.latestnews.shekarestan

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.parseAsHtml
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.tapsell.mediation.MediationEntry

import ad.request.BannerAdListener
import ads.AdsAdapter
import analytics.AnalyticsTracker
import events.DetailEvent
import news.BrowserUtils as AppUtils
import news.LikeHelper
import nativead.NativeAdHolder
import newsdetail.CommentView
import newsdetail.NewsDetailPresenter
import app.download.EventMessage
import app.download.NewsUtils
import app.download.SpaceItemDecoration

import com.adivery.sdk.Adivery
import com.adivery.sdk.AdiveryAdListener
import com.adivery.sdk.AdiveryNativeCallback
import com.adivery.sdk.NativeAd
import com.adivery.sdk.networks.adivery.AdiveryNativeAd
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.bumptech.glide.request.RequestOptions
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.base.BaseActivity
import com.talnenix.latestnews.db.TblLike
import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.db.TblReport
import com.talnenix.latestnews.db.TblSubject
import com.talnenix.latestnews.home.HomeActivity
import com.talnenix.latestnews.newsDetails.CommentActionListener
import com.talnenix.latestnews.newsDetails.CompletionCallback
import com.talnenix.latestnews.newsDetails.NewCommentNewsAdapter
import com.talnenix.latestnews.newsDetails.model.RelatedNews
import com.talnenix.latestnews.newsDetails.model.ad_model.Item
import com.talnenix.latestnews.newsDetails.model.ad_model.Provider
import com.talnenix.latestnews.volley.VolleyController
import com.talnenix.latestnews.widgets.CustomTextView

import dagger.hilt.android.AndroidEntryPoint

import java.net.URLEncoder


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt generates the Hilt_ShekarestanDetailActivity superclass, which injects the activity's
 * dependencies before the screen is set up.
 */
@AndroidEntryPoint
class ShekarestanDetailActivity : Hilt_ShekarestanDetailActivity(), CommentView, CommentActionListener,
        CompletionCallback, AdsAdapter.AdsListener {
    /**
     * Created only in the full setup branch of initViews, so showNativeAds touches it safely only
     * after that branch has run.
     */
    private lateinit var mAdsAdapter: AdsAdapter
    /**
     * Adapter position of the comment picked for deletion; onDeleteClicked stores it and
     * updateReplyList scrolls back to it once the rows are gone.
     */
    private var commentPosition: Int = 0
    /**
     * Written and read only through the companion's setCommentLength and getCommentLength, not by
     * the activity's own methods.
     */
    private var commentLength: Int = 0

    companion object {
        // Accessors for the helper classes of this screen (comment request, text watcher, report
        // dialog, click listeners), which live outside the class.
        @JvmStatic fun getNewsId(a: ShekarestanDetailActivity): String? = a.newsId
        @JvmStatic fun getCategoryId(a: ShekarestanDetailActivity): String? = a.categoryId
        @JvmStatic fun getPid(a: ShekarestanDetailActivity): String? = a.selectedCommentPID
        @JvmStatic fun getParentId(a: ShekarestanDetailActivity): String = a.parentId
        @JvmStatic fun setCommentLength(a: ShekarestanDetailActivity, length: Int) { a.commentLength = length }
        @JvmStatic fun getCommentLength(a: ShekarestanDetailActivity): Int = a.commentLength
        @JvmStatic fun showSendProgress(a: ShekarestanDetailActivity) = a.showProgressDialog()
        @JvmStatic fun dismissProgressDialog(a: ShekarestanDetailActivity) { a.progressDialog?.dismiss() }
        @JvmStatic fun openCommentInput(a: ShekarestanDetailActivity) = a.showCommentInput()
        @JvmStatic fun startVoiceInput(a: ShekarestanDetailActivity) = a.startVoiceInput()
        @JvmStatic fun toggleBookmark(a: ShekarestanDetailActivity) = a.toggleBookmark()
        @JvmStatic fun onLoadingStart(a: ShekarestanDetailActivity) = a.showLoading()
        /**
         * Starts again from the first page with an empty list, as the refresh button does but
         * without spinning its icon; it does nothing while isLoading is set, so the list is never
         * cleared under a page request already in flight.
         */
        @JvmStatic fun onCommentsRefresh(a: ShekarestanDetailActivity) {
            if (!a.isLoading) {
                a.commentPage = 0
                a.commentAdapter?.clearItems()
                a.loadComments()
            }
        }
        @JvmStatic fun openProfile(a: ShekarestanDetailActivity) {
            // Returns silently until a news item has been bound, since the profile id comes from
            // it.
            val news = a.news ?: return
            NewsUtils.UserProfileClickListener(a, news.profileId).onClick(a.ly_shek_img_avater)
        }
        @JvmStatic fun toggleLike(a: ShekarestanDetailActivity) {
            LikeHelper.like(a, a.news, a.act_newsdetail_like_act_txt_count, a.act_newsdetail_like_image, a.apiService)
        }
        @JvmStatic fun showReportDialog(a: ShekarestanDetailActivity) = a.showReportDialog()
        @JvmStatic fun sendComment(a: ShekarestanDetailActivity) = a.sendComment()
        @JvmStatic fun shareNews(a: ShekarestanDetailActivity) {
            a.logEvent(a.getString(R.string.strAnalaticEventNewsdetail_share))
            NewsUtils.shareNews(a, a.newsId)
        }
        @JvmStatic fun onCommentsShown(a: ShekarestanDetailActivity) {
            // commentPage equals BASE_INDEX only before any page has been requested, so this asks
            // for the first page once; later pages come from the scroll listener.
            if (a.commentPage == BASE_INDEX) a.loadComments()
            if (a.news != null && a.news!!.commentCount > 0) {
                a.logEvent(a.getString(R.string.strAnalaticEventNewsdetail_commentShow))
            }
        }
        /** The news read by app.task.ViewTask. */
        @JvmStatic fun bindNews(a: ShekarestanDetailActivity?, news: TblNews?) {
            // A null activity is skipped by the safe call; a null news value reaches onNewsLoaded,
            // which then only hides the progress bar.
            a?.onNewsLoaded(news)
        }

        /** The pull-to-refresh action, for the app's shared dispatcher (app.ads.dispatch). */
        @JvmStatic
        fun refreshComments(activity: ShekarestanDetailActivity) {
            // Unlike onCommentsRefresh this also asks the presenter for the news detail again, and
            // its non-null assertions throw if called before initViews has created the adapter and
            // presenter.
            activity.commentPage = 0
            activity.commentAdapter!!.clearItems()
            activity.commentPresenter!!.loadNewsDetail(activity.newsId!!, activity.categoryId!!)
            if (!activity.isLoading) activity.loadComments()
        }

        /** A failed comment post, for the app's shared dispatcher (app.ui.input.UiCallback). */
        @JvmStatic
        fun onCommentFailed(activity: ShekarestanDetailActivity) {
            // Does the same as the Volley error listener built in sendComment: shows the error
            // toast and closes the send dialog.
            AppUtils.showShortToast(activity, activity.getString(R.string.err_submitted_to_approve))
            activity.progressDialog?.dismiss()
        }

        /**
         * Index of the first comment page; loadComments sends commentPage and then increments it,
         * so after the first request it is BASE_INDEX + 1.
         */
        const val BASE_INDEX = 0
    }

    /**
     * Holds the last dialog opened by showProgressDialog; each call replaces the reference, and
     * the send and delete handlers dismiss it.
     */
    private var progressDialog: MaterialDialog? = null
    /**
     * Read from the "seekBarPreferenceNew" preference with a default of 14; bindNewsHeader sets
     * the body text size to this value minus the excess_size_font_header resource.
     */
    private var font_size: Int = 0
    /**
     * Adapter position at which a posted comment is inserted: 0 for a top-level comment, or the
     * replied row's position plus one, so a reply sits right under its parent; onCommentResponse
     * sets it back to 0 after a successful post.
     */
    private var replyIndex = 0
    /**
     * "0" marks a top-level comment; onReplyClicked puts the replied comment's id here, and the
     * comment request reads it through getParentId.
     */
    private var parentId = "0"
    /**
     * Loaded from the "PID" preference in initViews and loaded again just before each post in
     * sendComment.
     */
    private var selectedCommentPID: String? = ""
    /**
     * Parsed with toInt in loadComments; the "cId" extra replaces the default "0".
     */
    private var channelId: String? = "0"
    /**
     * Falls back to 0 in loadComments when not numeric, but toggleBookmark parses it with toInt
     * inside its try block.
     */
    private var categoryId: String? = ""
    private var isFromUserSend: Boolean? = false
    private var newsId: String? = ""
    /**
     * Null until the "mNews" extra, the stored row or the presenter supplies it, so most handlers
     * check it or use a safe call.
     */
    private var news: TblNews? = null
    /**
     * Set by showLoading and cleared by hideLoading and onCommentsLoaded; loadComments and the
     * refresh handlers skip their work while it is true.
     */
    private var isLoading = false
    private var commentPresenter: NewsDetailPresenter<*>? = null
    /**
     * Index of the next comment page to request; loadComments increments it after each request it
     * sends, and every refresh path sets it back to 0.
     */
    private var commentPage = 0
    private var commentAdapter: NewCommentNewsAdapter? = null
    private lateinit var commentLayoutManager: LinearLayoutManager
    private var refreshAnimation: RotateAnimation? = null
    /**
     * Set by parseIntent only when an id was parsed from the intent data, so back from a deep link
     * opens HomeActivity instead of simply closing this screen.
     */
    private var openedFromLink = false
    /**
     * Scratch list that updateReplyList clears and refills with the rows to remove on each call.
     */
    private val replyComments = ArrayList<HashMap<String, String>>()
    /**
     * The comment chosen in onDeleteClicked; updateReplyList reads its "id" and "ParentID" once
     * the delete has gone through.
     */
    private var selectedComment: HashMap<String, String>? = null
    /**
     * Ids of sticky ads that finished loading; entries are only ever added here.
     */
    private val stickyAdIds = ArrayList<String>()

    // Views of activity_news_shekarestan_detail, looked up on first use under their layout ids.
    private val toolbar_btn_back: androidx.appcompat.widget.AppCompatImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.toolbar_btn_back)!! }
    /**
     * Lazy lookups with LazyThreadSafetyMode.NONE skip locking, which holds because the views are
     * read on the main thread, and callbacks from other threads go through runOnUiThread;
     * findViewById returns null, and the !! throws, when the current layout has no view with that
     * id.
     */
    private val act_newsdetail_btn_share: androidx.appcompat.widget.AppCompatImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.act_newsdetail_btn_share)!! }
    private val act_newsdetail_btn_bookmark: android.widget.ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.ImageView>(R.id.act_newsdetail_btn_bookmark)!! }
    private val swiperefresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swiperefresh)!! }
    private val actNewsdetailScrollview: androidx.core.widget.NestedScrollView by lazy(LazyThreadSafetyMode.NONE) { findViewById<androidx.core.widget.NestedScrollView>(R.id.actNewsdetailScrollview)!! }
    private val ly_shek_img_avater: android.widget.ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.ImageView>(R.id.ly_shek_img_avater)!! }
    private val ly_shek_txt_name: android.widget.TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.TextView>(R.id.ly_shek_txt_name)!! }
    private val ly_shek_txt_date: android.widget.TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.TextView>(R.id.ly_shek_txt_date)!! }
    private val ly_shek_txt_report: android.widget.TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.TextView>(R.id.ly_shek_txt_report)!! }
    private val ly_shek_txt_body: android.widget.TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.TextView>(R.id.ly_shek_txt_body)!! }
    private val act_newsdetail_like_image: android.widget.ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.ImageView>(R.id.act_newsdetail_like_image)!! }
    private val act_newsdetail_like_act_txt_count: android.widget.TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.TextView>(R.id.act_newsdetail_like_act_txt_count)!! }
    private val act_newsdetail_commentview: android.widget.LinearLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.LinearLayout>(R.id.act_newsdetail_commentview)!! }
    private val act_newsdetail_comment_act_txt: android.widget.TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.TextView>(R.id.act_newsdetail_comment_act_txt)!! }
    private val act_newsdetail_comment_act_txt_comment_count: android.widget.TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.TextView>(R.id.act_newsdetail_comment_act_txt_comment_count)!! }
    private val act_newsdetail_divider: android.view.View by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.view.View>(R.id.act_newsdetail_divider)!! }
    private val act_newsdetail_ads_frame: android.widget.LinearLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.LinearLayout>(R.id.act_newsdetail_ads_frame)!! }
    private val act_newsdetail_ads_web: android.webkit.WebView by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.webkit.WebView>(R.id.act_newsdetail_ads_web)!! }
    private val rvAds: androidx.recyclerview.widget.RecyclerView by lazy(LazyThreadSafetyMode.NONE) { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvAds)!! }
    private val act_newsdetail_comment_frame: android.widget.LinearLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.LinearLayout>(R.id.act_newsdetail_comment_frame)!! }
    private val act_newsdetail_comment_txt_policy: android.widget.TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.TextView>(R.id.act_newsdetail_comment_txt_policy)!! }
    private val act_newsdetail_comment_btn_refresh: androidx.appcompat.widget.AppCompatImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.act_newsdetail_comment_btn_refresh)!! }
    private val act_newsdetail_comment_empty: com.talnenix.latestnews.widgets.CustomTextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<com.talnenix.latestnews.widgets.CustomTextView>(R.id.act_newsdetail_comment_empty)!! }
    private val act_newsdetail_comment_recycleview: androidx.recyclerview.widget.RecyclerView by lazy(LazyThreadSafetyMode.NONE) { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.act_newsdetail_comment_recycleview)!! }
    private val act_newsdetail_comment_active: androidx.constraintlayout.widget.ConstraintLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.act_newsdetail_comment_active)!! }
    private val act_newsdetail_comment_etxt: com.talnenix.latestnews.widgets.CustomEditeTextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<com.talnenix.latestnews.widgets.CustomEditeTextView>(R.id.act_newsdetail_comment_etxt)!! }
    private val act_newsdetail_comment_btn_voice: androidx.appcompat.widget.AppCompatImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.act_newsdetail_comment_btn_voice)!! }
    private val act_newsdetail_comment_btn_send: com.talnenix.latestnews.widgets.CustomTextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<com.talnenix.latestnews.widgets.CustomTextView>(R.id.act_newsdetail_comment_btn_send)!! }
    private val act_newsdetail_comment_inactive: android.widget.LinearLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.LinearLayout>(R.id.act_newsdetail_comment_inactive)!! }
    private val progresses: android.widget.LinearLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<android.widget.LinearLayout>(R.id.progresses)!! }
    private val tvRefresh: com.talnenix.latestnews.widgets.CustomTextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<com.talnenix.latestnews.widgets.CustomTextView>(R.id.tvRefresh)!! }
    /**
     * Container that showStickyAd empties and refills with the tapsell_stiky_layout each time a
     * Tapsell sticky ad is requested.
     */
    private val tapsell_native_ad_sticky: ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer by lazy(LazyThreadSafetyMode.NONE) { findViewById<ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer>(R.id.tapsell_native_ad_sticky)!! }
    private val native_ad_view: com.adivery.sdk.AdiveryNativeAdView by lazy(LazyThreadSafetyMode.NONE) { findViewById<com.adivery.sdk.AdiveryNativeAdView>(R.id.native_ad_view)!! }

    /** Request code of the voice input for the comment text. */
    private val voiceRequestCode = 100

    /**
     * The Deprecated annotation matches the platform's deprecated onBackPressed, which this class
     * still overrides.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // An empty EventMessage is posted to the default bus on every back press, before either
        // way of leaving is chosen.
        EventBus.getDefault().post(EventMessage())
        if (openedFromLink) {
            val intent = Intent(this, HomeActivity::class.java)
            // With FLAG_ACTIVITY_CLEAR_TOP, a HomeActivity already in the task is brought forward
            // and the activities above it are closed, and this screen is finished as well.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Has no body; EventBus delivers a sticky DetailEvent to it on the main thread once this
     * object is registered with the bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: DetailEvent?) {
    }

    /**
     * Works out newsId from the intent data and returns false only when there are no extras and no
     * id was found; getLayoutId2 then picks null_page and initViews skips all setup.
     */
    private fun parseIntent(): Boolean {
        val newsIdParam = "newsid"
        var id: String? = ""
        try {
            val data = intent.data
            val dataString = intent.dataString
            // an explicit "key" extra is read later in initViews
            if (intent.extras == null || intent.extras!!.getString("key") == null) {
                // A missing data URI or host throws here; the catch turns that into a null id,
                // which still returns true when extras exist.
                val host = data!!.host!!
                if (host.contentEquals("alpha.example")
                        || host.contentEquals("app.gamma.example")
                        || host.contentEquals("www.alpha.example")
                        || host.contentEquals("www.beta.example")
                        || host.contentEquals("beta.example")) {
                    // Reads "newsid" when that query parameter is present and "id" otherwise, so
                    // both a "?newsid=42" and a "?id=42" query give "42".
                    id = data.getQueryParameter(if (data.getQueryParameter("newsid") == null) "id" else newsIdParam)
                    val linkOutside = getString(R.string.linkoutside)
                    // In initViews this runs before the "category" extra is read, so categoryId
                    // still holds its default there, and a non-numeric value gives subject id 0.
                    val category = categoryId.toString()
                    val subject = TblSubject()
                    subject.id = category.toIntOrNull() ?: 0
                    AnalyticsTracker.trackEvent(linkOutside, subject.GetTitleById(), this)
                } else if (host.contentEquals("gamma.example")
                        || host.contentEquals("www.gamma.example")) {
                    // Splits the whole link on "/" and takes the last segment, or the one before
                    // it when the last is not all digits; for a path ending in "/news/123/title"
                    // the last segment fails and "123" is used.
                    val parts = Regex("/").split(dataString!!, 0).toTypedArray()
                    id = parts[parts.size - 1]
                    if (!TextUtils.isDigitsOnly(id)) id = parts[parts.size - 2]
                    // When neither segment is numeric the link is opened in the browser instead,
                    // this screen finishes, and the id is cleared.
                    if (!TextUtils.isDigitsOnly(id)) {
                        AppUtils.openInChrome(this, dataString)
                        finish()
                        id = null
                    }
                } else {
                    // Any other host gives no id, so the result depends on whether extras exist.
                    id = null
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a null URI or too few path segments, also leaves the id null.
            e.printStackTrace()
            id = null
        }
        val parsedId = id ?: ""
        newsId = parsedId
        // The null id from the branches above becomes "" here, so the length checks decide: no
        // extras and no id means there is nothing to show.
        if (intent.extras == null && parsedId.length < 1) return false
        // The "key" extra path leaves the id empty, so only a parsed link sets this.
        if (parsedId.length > 0) openedFromLink = true
        return true
    }

    /**
     * Needs news to be non-null; both callers bind it first.
     */
    private fun bindNewsHeader() {
        glide
            .load(news!!.profileImage)
            .apply(RequestOptions().placeholder(R.drawable.user).error(R.drawable.user))
            .into(ly_shek_img_avater)
        ly_shek_txt_date.text = news!!.publishDateFa
        // The leading U+200F right-to-left mark makes the line lay out right to left even when it
        // starts with Latin letters or digits.
        ly_shek_txt_body.text = "\u200F" + news!!.body
        var name: String = news!!.name
        // Names longer than 30 characters are cut: a 35-character name keeps its first 30
        // characters plus "...", giving 33.
        if (name.length > 30) {
            name = name.substring(0, 30) + "..."
        }
        ly_shek_txt_name.text = "\u200F" + name
        // TextView.textSize is set in scaled pixels; with the default font_size of 14 and a
        // resource value of 2 the body would be 12sp.
        ly_shek_txt_body.textSize = (font_size - AppContext.appContext.resources.getInteger(R.integer.excess_size_font_header)).toFloat()
    }

    /**
     * As a side effect this replaces newsId with the "key" extra when one is present, before the
     * local store is checked.
     */
    private fun isNewsCached(): Boolean {
        val intent = intent
        if (intent.extras != null) {
            val bundle = intent.extras
            // A missing "key" extra keeps the current id; a null newsId stays null.
            newsId = newsId?.let { bundle!!.getString("key") ?: it }
        }
        val tmp = TblNews()
        // An empty or non-numeric id cannot match a row, so the method reports no cache.
        tmp.id = newsId?.toIntOrNull() ?: return false
        val cached: TblNews = tmp.GetNewsById()
        // A stored row counts as cached only when it has a body, since GetNewsById hands back an
        // object even when nothing is found.
        return cached.body != null
    }

    /**
     * Three branches: offline with no cached body shows the error page, a false parseIntent leaves
     * the screen unset, and any other case wires up the whole screen.
     */
    override fun initViews() {
        // isNewsCached runs only when the network is down, because && stops at the first false
        // operand.
        if (!AppContext.isNetworkAvailable(this) && !isNewsCached()) {
            val errorPage = findViewById<LinearLayout>(R.id.error_page)!!
            val checkNetwork = findViewById<RelativeLayout>(R.id.check_network)!!
            val refreshBtn = findViewById<View>(R.id.refreshbtn) as Button
            errorPage.visibility = View.VISIBLE
            checkNetwork.visibility = View.INVISIBLE
            // recreate runs the whole activity lifecycle again, so the network and cache checks
            // are repeated on each tap.
            refreshBtn.setOnClickListener { recreate() }
        } else if (parseIntent()) {
            val color_action = ContextCompat.getColor(this, R.color.action_button_material_color)
            swiperefresh.setColorSchemeColors(color_action, color_action, color_action)
            // A null default means no stored PID leaves selectedCommentPID null.
            selectedCommentPID = preferences.getString("PID", null)
            val preference_LoadPhoto = preferences.getBoolean("preference_LoadPhoto", true)
            font_size = preferences.getInt("seekBarPreferenceNew", 14)
            val bundle = intent.extras
            if (bundle != null) {
                // The serialized "mNews" extra lets the header be shown before or without any
                // network call.
                news = bundle.getSerializable("mNews") as TblNews?
                newsId = newsId?.let { bundle.getString("key") ?: it }
                // Each extra replaces the field only when present; `?.let` keeps a null field null
                // and the elvis keeps the old value when the extra is absent.
                categoryId = categoryId?.let { bundle.getString("category") ?: it }
                isFromUserSend = bundle.getBoolean("isFromUserSend")
                channelId = channelId?.let { bundle.getString("cId") ?: it }
                val cateId = categoryId.toString()
                // For screens opened from a notification, a visit is reported by calling the
                // url_NotiLinkeVisit resource with the category id and isOpen=1; a failure is only
                // logged.
                val showNoti = bundle.getBoolean("isFromNotifi", false)
                if (showNoti) {
                    try {
                        AppContext.callUrl(getString(R.string.url_NotiLinkeVisit) + "nid=" + cateId + "&isOpen=1")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // One full turn around the icon's own centre every 900 ms.
            refreshAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            refreshAnimation!!.duration = 900
            // -1 is Animation.INFINITE, so the icon keeps spinning until onCommentsLoaded clears
            // it.
            refreshAnimation!!.repeatCount = -1
            // banner
            mAdsAdapter = AdsAdapter()
            mAdsAdapter.setAdsListener(this)
            // The presenter is built before the network check because both branches and every
            // later comment load go through it.
            commentPresenter = NewsDetailPresenter<ShekarestanDetailActivity>(this, this, newsRepository, statApi)
            // Reaching this branch while offline means the first check found a cached body, so the
            // stored row below is expected to exist.
            if (!AppContext.isNetworkAvailable(this)) {
                val message = getString(R.string.error_network)
                AppUtils.showShortToast(applicationContext, message)
                // The offline path shows only the header, built from the "mNews" extra or the
                // stored row.
                if (news == null) {
                    // Without the "mNews" extra the header comes from the stored row of this id;
                    // online the presenter fetches it and calls onNewsLoaded.
                    val stored = TblNews()
                    stored.id = newsId!!.toInt()
                    news = stored.GetNewsById()
                }
                bindNewsHeader()
            } else {
                // get news
                commentPresenter!!.loadNewsDetail(newsId!!, categoryId!!)
            }
            // A row of this id stored as bookmarked sets the icon and news.isbookmark.
            val isBook = TblNews()
                .find(newsId)
            // The bookmark icon reflects the local store even before the news object exists.
            act_newsdetail_btn_bookmark.setImageResource(if (isBook) R.drawable.ic_vector_bookmark_pressed else R.drawable.ic_vec_bookmark_detail)
            // When news is still null here the flag is set later, since toggleBookmark checks the
            // store again on each tap.
            if (news != null) news!!.isbookmark = if (isBook) 1 else 0
            act_newsdetail_comment_txt_policy.text = getString(R.string.str_policy_comment2).parseAsHtml()
            // Adds spacing between comment rows through SpaceItemDecoration.
            act_newsdetail_comment_recycleview.addItemDecoration(SpaceItemDecoration(25))
            act_newsdetail_comment_recycleview.setRecycledViewPool(RecyclerView.RecycledViewPool())
            commentLayoutManager = LinearLayoutManager(this)
            act_newsdetail_comment_recycleview.layoutManager = commentLayoutManager
            // The adapter gets this activity as its listener, which routes reply and delete taps
            // to onReplyClicked and onDeleteClicked.
            commentAdapter = NewCommentNewsAdapter(this, preferences, categoryId, isFromUserSend == true, this, commentLayoutManager, glide)
            act_newsdetail_comment_recycleview.adapter = commentAdapter
            toolbar_btn_back.setOnClickListener { onBackPressed() }
            ly_shek_img_avater.setOnClickListener {
                val profileId = news?.profileId ?: return@setOnClickListener
                NewsUtils.UserProfileClickListener(this, profileId).onClick(ly_shek_img_avater)
            }
            ly_shek_txt_report.setOnClickListener { showReportDialog() }
            // Starts again from the first page, and only when no page request is in flight.
            act_newsdetail_comment_btn_refresh.setOnClickListener {
                if (!isLoading) {
                    commentPage = 0
                    commentAdapter?.clearItems()
                    // The icon spins until onCommentsLoaded clears its animation one second after
                    // the page arrives.
                    act_newsdetail_comment_btn_refresh.startAnimation(refreshAnimation)
                    loadComments()
                }
            }
            act_newsdetail_btn_share.setOnClickListener {
                logEvent(getString(R.string.strAnalaticEventNewsdetail_share))
                NewsUtils.shareNews(this, newsId)
            }
            act_newsdetail_btn_bookmark.setOnClickListener { toggleBookmark() }
            act_newsdetail_comment_act_txt.setOnClickListener {
                logEvent(getString(R.string.strAnalaticEventNewsdetail_opencomment))
                showCommentInput()
            }
            act_newsdetail_comment_txt_policy.setOnClickListener {
                logEvent(getString(R.string.strAnalaticEventNewsdetail_coplo))
                // The policy page opens in the browser and the comment box is closed, so the
                // screen returns to its idle state.
                AppUtils.openInChrome(this, "https://gamma.example/app/policy")
                closeCommentInput()
            }
            // Liking needs the network; offline taps only show a toast.
            act_newsdetail_like_image.setOnClickListener {
                if (!AppContext.isNetworkAvailable(this)) {
                    AppUtils.showShortToast(this, getString(R.string.error_network))
                } else {
                    logEvent(getString(R.string.strAnalaticEventNewsdetail_like))
                    LikeHelper.like(this, news, act_newsdetail_like_act_txt_count, act_newsdetail_like_image, apiService)
                }
            }
            act_newsdetail_commentview.setOnClickListener {
                if (commentPage == BASE_INDEX) loadComments()
                if (news != null && news!!.commentCount > 0) {
                    logEvent(getString(R.string.strAnalaticEventNewsdetail_commentShow))
                }
            }
            act_newsdetail_comment_btn_send.setOnClickListener { sendComment() }
            act_newsdetail_comment_btn_voice.setOnClickListener { startVoiceInput() }
            // CustomEditeTextView reports a back press to this activity, whose onComplete closes
            // the comment box.
            act_newsdetail_comment_etxt.setBackListener(this)
            // CommentTextWatcher gets the activity and can use the companion accessors to reach
            // its private state.
            act_newsdetail_comment_etxt.addTextChangedListener(CommentTextWatcher(this))
            // A swipe clears the comments, reloads the news detail and the first page, and hides
            // the swipe spinner at once, so the rotating refresh icon shows progress instead.
            swiperefresh.setOnRefreshListener {
                commentPage = 0
                commentAdapter!!.clearItems()
                commentPresenter!!.loadNewsDetail(newsId!!, categoryId!!)
                swiperefresh.isRefreshing = false
                act_newsdetail_comment_btn_refresh.startAnimation(refreshAnimation)
                if (!isLoading) loadComments()
            }
            // Detects the end of the scroll content: for a last child with bottom 2400, a view
            // height of 800 and scrollY 1600, the difference is 0 and the next page is requested.
            actNewsdetailScrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                try {
                    // commentPage > 0 in the check below means the first page was already
                    // requested, so scrolling never sends the first page twice.
                    val lastChild = actNewsdetailScrollview.getChildAt(actNewsdetailScrollview.childCount - 1) as View
                    // load the next comment page once the end of the content is reached
                    if (lastChild.bottom - (actNewsdetailScrollview.height + actNewsdetailScrollview.scrollY) <= 0 && commentPage > 0) {
                        loadComments()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
            // The first page is requested during setup; loadComments then makes commentPage 1.
            if (commentPage == BASE_INDEX) loadComments()
            // commentPage is not reset here, so this asks for the next page after the last one
            // requested.
            tvRefresh.setOnClickListener { loadComments() }
        }
    }

    /**
     * Reports are blocked for ids already in TblReport, where a toast is shown instead of the
     * dialog.
     */
    private fun showReportDialog() {
        val id = newsId!!
        // newsId must be numeric here, since toInt throws for any other value.
        if (!TblReport.isAlreadyReported(id.toInt())) {
            val view = LayoutInflater.from(this).inflate(R.layout.layout_report, null)
            val titleView: CustomTextView = view.findViewById(com.talnenix.akharinkhabar.R.id.txtTitle)!!
            val descView: CustomTextView = view.findViewById(R.id.txtDesc)!!
            titleView.setText(R.string.violatest)
            descView.setText(R.string.reportTitle)
            descView.visibility = View.VISIBLE
            val builder = MaterialDialog.Builder(this)
            // With autoDismiss the dialog closes itself when either button is pressed.
            builder.autoDismiss(true)
            builder.customView(view, false)
            builder.positiveText(R.string.ok)
            builder.negativeText(R.string.cancel)
            builder.positiveFocus(true)
            val gravity = GravityEnum.START
            builder.buttonsGravity(gravity)
            builder.limitIconToDefaultSize()
            builder.titleGravity(gravity)
            builder.cancelable(true)
            // ReportDialogCallback handles the buttons with this activity as its argument.
            builder.callback(ReportDialogCallback(this))
            builder.btnStackedGravity(gravity)
            builder.show()
        } else {
            Toast.makeText(AppContext.appContext, R.string.reportAkas_not_accepted, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A row stored as bookmarked forces isbookmark to 1, so the tap removes the bookmark. A null body is stored
     * as "". If news is null or categoryId is not numeric, the exception is swallowed by the
     * catch.
     */
    private fun toggleBookmark() {
        // The event is logged before the try, so it is recorded even when the toggle itself fails.
        logEvent(getString(R.string.strAnalaticEventNewsdetail_bookmark))
        try {
            // The stored row wins over the in-memory flag, so a row already bookmarked is always
            // unbookmarked by this tap.
            if (TblNews().find(newsId)) {
                news!!.isbookmark = 1
            }
            if (news!!.body == null) {
                news!!.body = ""
            }
            if (news!!.isbookmark == 0) {
                news!!.isbookmark = 1
                act_newsdetail_btn_bookmark.setImageResource(R.drawable.ic_vector_bookmark_pressed)
                // The string returned by UpdateBookmark is handed on to bookmarkSync along with
                // the category and news id.
                val result: String = news!!.UpdateBookmark(news!!.id, news!!.body)
                val category = categoryId
                if (category != null) {
                    // With a null categoryId only the local store changes; a non-numeric one
                    // throws in toInt and the catch swallows it after the local update.
                    bookmarkSync.addBookmark(false, category.toInt(), news!!.id.toString(), result)
                }
            } else {
                news!!.isbookmark = 0
                news!!.UpdateBookmark(news!!.id, news!!.body)
                val category = categoryId
                if (category != null) {
                    // The store row is updated before the sync call, so a failing sync still
                    // leaves the local bookmark removed.
                    bookmarkSync.removeBookmark(news!!.id.toString(), category.toInt(), false)
                }
                act_newsdetail_btn_bookmark.setImageResource(R.drawable.ic_vec_bookmark_detail)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the system speech recognizer for free-form input with the "fa_IR" language and the
     * say_a_comment prompt; the text arrives in onActivityResult.
     */
    private fun startVoiceInput() {
        logEvent(getString(R.string.strAnalaticEventNewsdetail_voice))
        // These strings are the values of the RecognizerIntent constants ACTION_RECOGNIZE_SPEECH,
        // EXTRA_LANGUAGE_MODEL, LANGUAGE_MODEL_FREE_FORM, EXTRA_LANGUAGE and EXTRA_PROMPT.
        val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
        intent.putExtra("android.speech.extra.LANGUAGE", "fa_IR")
        intent.putExtra("android.speech.extra.PROMPT", getString(R.string.say_a_comment))
        try {
            // startActivityForResult throws ActivityNotFoundException when no app handles speech
            // recognition; the toast below covers that case.
            startActivityForResult(intent, voiceRequestCode)
        } catch (e: ActivityNotFoundException) {
            val message = getString(R.string.str_voice_search_error)
            AppUtils.showShortToast(applicationContext, message)
        }
    }

    /**
     * The comment is posted only when its trimmed text is longer than two characters, the user is
     * logged in, the network is up and the text holds no URL.
     */
    private fun sendComment() {
        logEvent(getString(R.string.strAnalaticEventNewsdetail_commentsend))
        val text = act_newsdetail_comment_etxt.text.toString()
        // Trimming drops leading and trailing characters up to the space code point; "hi  " trims
        // to "hi", length 2, which is ignored, while "yes" is sent.
        if (text.trim { it <= ' ' }.length > 2 && AppContext.isUserLoggedIn(this)) {
            if (!AppContext.isNetworkAvailable(this)) {
                val message = getString(R.string.error_network)
                AppUtils.showShortToast(applicationContext, message)
            } else {
                // A text that AppContext.isContainsUrl flags is dropped without any message.
                val containsUrl: Boolean = AppContext.isContainsUrl(act_newsdetail_comment_etxt.text.toString())
                if (!containsUrl) {
                    try {
                        if (AppContext.isNetworkAvailable(this)) {
                            selectedCommentPID = preferences.getString("PID", null)
                            // The device label is URL-encoded, so "A - b" becomes "A+-+b".
                            val device = URLEncoder.encode(Build.MANUFACTURER + " - " + Build.DEVICE, "utf-8")
                            val url = getString(R.string.Comment_url_post)
                            showProgressDialog()
                            val listener = Response.Listener<String> { response -> onCommentResponse(response) }
                            val errorListener = Response.ErrorListener {
                                AppUtils.showShortToast(this, getString(R.string.err_submitted_to_approve))
                                progressDialog!!.dismiss()
                            }
                            val request: Request<String> = CommentRequest(url, this, device, listener, errorListener)
                            // A 20-second timeout with zero retries and a backoff multiplier of 1,
                            // so Volley never sends the same comment a second time.
                            request.retryPolicy = DefaultRetryPolicy(20000, 0, 1f)
                            // The "executeUrl" tag groups the request in the shared queue, where
                            // requests can be cancelled by tag.
                            VolleyController.getInstance().addToRequestQueue(request, "executeUrl")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppUtils.showShortToast(this, getString(R.string.err_submitted_to_approve))
                    }
                }
            }
        }
    }

    /**
     * The server reply decides the message: "0" means the comment is shown right away, "1" picks
     * the submitted_to_approve2 text, and anything else is an error; every reply ends with the
     * comment box reset and the send dialog closed.
     */
    private fun onCommentResponse(response: String) {
        if (response == "0") {
            AppUtils.showShortToast(this, getString(R.string.submitted_to_approve3))
            try {
                // The local row uses id "0" and an empty date, since only the text, name and
                // avatar are known before the list is reloaded.
                val map = HashMap<String, String?>()
                map["id"] = "0"
                map["name"] = preferences.getString("username", "")
                map["shamsi"] = ""
                map["ParentID"] = parentId
                map["body"] = act_newsdetail_comment_etxt.text.toString()
                map["dislikeCount"] = "0"
                map["likeCount"] = "0"
                map["imgUrl"] = preferences.getString("avt_url", "")
                // The body is read from the box before the reset at the end clears it, so this
                // must come before setText("").
                commentAdapter!!.addItem(replyIndex, map)
                if (replyIndex != 0) {
                    act_newsdetail_comment_recycleview.scrollToPosition(replyIndex)
                }
                // The reply state is reset only after a "0" reply; on other replies parentId and
                // replyIndex keep their values.
                parentId = "0"
                replyIndex = 0
                if (commentAdapter!!.items!!.size > 0) {
                    act_newsdetail_comment_recycleview.visibility = View.VISIBLE
                    act_newsdetail_comment_empty.visibility = View.GONE
                } else {
                    act_newsdetail_comment_empty.visibility = View.VISIBLE
                    act_newsdetail_comment_recycleview.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // A reply of "1" picks submitted_to_approve2, and every other value picks the error
            // text.
            AppUtils.showShortToast(this,
                    getString(if (response == "1") R.string.submitted_to_approve2 else R.string.err_submitted_to_approve))
        }
        // The same visibility swap as closeCommentInput ends every reply.
        act_newsdetail_comment_active.visibility = View.VISIBLE
        act_newsdetail_comment_inactive.visibility = View.GONE
        // The progress dialog shown in sendComment is expected to be open, because the non-null
        // assertion below throws otherwise.
        act_newsdetail_comment_etxt.setText("")
        progressDialog!!.dismiss()
    }

    /**
     * An item needs a non-empty placement id and a provider, and only the two providers below are
     * handled; anything else shows nothing.
     */
    override fun showStickyAd(sticky: Item) {
        if (sticky.placementId != null) {
            val placementId: String = sticky.placementId
            if (placementId.length > 0 && sticky.provider != null) {
                if (sticky.provider == Provider.TAPSELL) {
                    if (AppContext.isTapsellEnabled()) {
                        // The container is emptied before inflating, so repeated calls do not
                        // stack several ad layouts.
                        tapsell_native_ad_sticky.removeAllViews()
                        layoutInflater.inflate(R.layout.tapsell_stiky_layout, tapsell_native_ad_sticky, true)
                        (tapsell_native_ad_sticky.findViewById<View>(R.id.btn_close) as RelativeLayout).setOnClickListener {
                            tapsell_native_ad_sticky.visibility = View.GONE
                        }
                        // The holder binds the inflated headline, button, icon and advertiser
                        // views so mediation can fill them.
                        val builder = NativeAdHolder.Builder(tapsell_native_ad_sticky)
                        val headline: TextView = tapsell_native_ad_sticky.findViewById(R.id.txt_headline)!!
                        builder.setTitleView(headline)
                        val callToAction: Button = tapsell_native_ad_sticky.findViewById(R.id.btn_call_to_action)!!
                        builder.setButton(callToAction)
                        val icon: ImageView = tapsell_native_ad_sticky.findViewById(R.id.img_icon)!!
                        builder.setIconView(icon)
                        val advertiser: TextView = tapsell_native_ad_sticky.findViewById(R.id.txt_advertiser)!!
                        builder.setBodyView(advertiser)
                        val holder = NativeAdHolder(builder)
                        // The listener checks isDestroyed because the ad can finish loading after
                        // the user has left the screen.
                        MediationEntry.requestNativeAd(sticky.placementId, null, object : BannerAdListener() {
                            override fun onAdLoaded(adId: String) {
                                val activity = this@ShekarestanDetailActivity
                                if (activity.isDestroyed) {
                                    return
                                }
                                stickyAdIds.add(adId)
                                // The container is shown 100 ms after the load, on the looper of
                                // the thread that made the Handler.
                                Handler().postDelayed({ tapsell_native_ad_sticky.visibility = View.VISIBLE }, 100L)
                                MediationEntry.showNativeAd(adId, holder, activity)
                                logEvent("stickyBanner")
                            }

                            override fun onAdFailed() {
                                if (isDestroyed) return
                            }
                        })
                    }
                } else if (sticky.provider == Provider.YEKTANET) {
                    // The Adivery view is set up and loaded each call and becomes visible only in
                    // onAdLoaded.
                    native_ad_view.setPlacementId(sticky.placementId)
                    native_ad_view.setListener(object : AdiveryAdListener() {
                        override fun onAdLoaded() {
                            if (native_ad_view != null) {
                                native_ad_view.visibility = View.VISIBLE
                            }
                            logEvent("stickyBanner")
                        }
                    })
                    native_ad_view.loadAd()
                }
            }
        }
    }

    /**
     * The item's type picks the layout: "tile" gives a two-column grid, "list" and "single" a
     * vertical list, and any other value no layout manager, so rvAds shows no rows.
     */
    override fun showNativeAds(result: Item) {
        val layoutManager: LinearLayoutManager? = when (result.type) {
            "tile" -> GridLayoutManager(this, 2)
            "list", "single" -> LinearLayoutManager(this)
            else -> null
        }
        rvAds.layoutManager = layoutManager
        rvAds.isNestedScrollingEnabled = true
        mAdsAdapter.setType(result.type)
        rvAds.adapter = mAdsAdapter
        // The ads frame stays hidden until ads actually arrive.
        val callback = object : AdiveryNativeCallback() {
            override fun onAdLoaded(ad: NativeAd) {
                val allAds = ad.allAds
                // Each Adivery native ad records an impression before the whole batch is handed to
                // the adapter.
                for (item in allAds) {
                    if (item is AdiveryNativeAd) {
                        item.recordImpression()
                    }
                }
                mAdsAdapter.setItems(allAds)
                act_newsdetail_ads_frame.visibility = View.VISIBLE
                rvAds.scrollToPosition(0)
                super.onAdLoaded(ad)
            }

            override fun onAdShowFailed(reason: String) {
                super.onAdShowFailed(reason)
            }
        }
        // result.count sets how many native ads are requested.
        Adivery.requestNativeAd(AppContext.appContext, result.placementId, callback, result.count.toInt(), false)
    }

    /**
     * Uses the same checks in the same order as initViews, so the chosen layout matches the branch
     * that initViews sets up.
     */
    override fun getLayoutId2(): Int {
        if (!AppContext.isNetworkAvailable(this) && !isNewsCached()) return R.layout.error_page
        if (!parseIntent()) return R.layout.null_page
        return R.layout.activity_news_shekarestan_detail
    }

    override fun createPagerAdapter(): BaseActivity.TabFragmentAdapter? = null

    override fun releaseResources() {}

    override fun preInit() {}

    /**
     * Sends page commentPage and then increments it: from 0, page 0 is requested and commentPage
     * becomes 1; nothing happens while isLoading is true.
     */
    private fun loadComments() {
        if (!isLoading) {
            val id = newsId
            if (id != null) {
                val presenter = commentPresenter
                if (presenter != null) {
                    // A non-numeric categoryId becomes 0, while the news id and channelId are
                    // parsed with toInt.
                    presenter.loadComments(categoryId?.toIntOrNull() ?: 0, id.toInt(), commentPage, channelId!!.toInt())
                }
            }
            // The page advances even when no request was sent because the id or presenter was
            // null.
            commentPage++
        }
    }

    /**
     * Every event goes under the "NewsDetail" category, with a fixed label prefix followed by the
     * event name.
     */
    private fun logEvent(str: String) {
        AnalyticsTracker.trackEvent("NewsDetail", "لیست خبر-$str", this)
    }

    /**
     * An indeterminate, non-cancelable dialog, so the user cannot close it while a post or delete
     * is running.
     */
    private fun showProgressDialog() {
        var progressDialog = MaterialDialog.Builder(this)
            .title(R.string.progress_dialog)
            .titleGravity(GravityEnum.START)
            .content(R.string.please_wait)
            .progress(true, 0)
            .progressIndeterminateStyle(false)
            .cancelable(false)
            .btnStackedGravity(GravityEnum.START)
        // The field keeps only the newest dialog, which is the one the dismiss calls close.
        this.progressDialog = progressDialog.show()
    }

    /**
     * Throws if no dialog was opened before this callback.
     */
    override fun dismissDialog() {
        progressDialog!!.dismiss()
    }

    /**
     * Removes the deleted comment from the list: a reply (non-zero ParentID) goes alone, while a
     * top-level comment takes its direct replies with it.
     */
    override fun updateReplyList() {
        val list = replyComments
        // selectedComment must have been set by onDeleteClicked; a missing or "0" ParentID marks a
        // top-level comment.
        if (selectedComment!!["ParentID"] != null && selectedComment!!["ParentID"]!!.toInt() != 0) {
            list.clear()
            list.add(selectedComment!!)
            commentAdapter!!.removeItems(list)
            act_newsdetail_comment_recycleview.scrollToPosition(commentPosition)
        } else {
            // For a top-level comment with id 7, every row whose ParentID is 7 is removed with it;
            // replies of those replies stay.
            list.clear()
            act_newsdetail_comment_recycleview.scrollToPosition(commentPosition)
            if (commentAdapter!!.items != null) {
                list.add(selectedComment!!)
                for (i in 0 until commentAdapter!!.items!!.size) {
                    if ((commentAdapter!!.items!![i])["ParentID"] != null && (commentAdapter!!.items!![i])["ParentID"]!!.toInt() != 0
                            && (commentAdapter!!.items!![i])["ParentID"]!!.toInt() == selectedComment!!["id"]!!.toInt()) {
                        list.add(commentAdapter!!.items!![i])
                    }
                }
                commentAdapter!!.removeItems(list)
            }
        }
        // The list and its empty view are swapped here as well, so they match after the removal.
        if (commentAdapter != null) {
            if (commentAdapter!!.items!!.size > 0) {
                act_newsdetail_comment_recycleview.visibility = View.VISIBLE
                act_newsdetail_comment_empty.visibility = View.GONE
            } else {
                act_newsdetail_comment_empty.visibility = View.VISIBLE
                act_newsdetail_comment_recycleview.visibility = View.GONE
            }
        }
    }

    /**
     * Called by the presenter with one page of comments; a null list throws at the size check.
     */
    override fun onCommentsLoaded(list: ArrayList<HashMap<String, String>>?) {
        if (list!!.size > 0) {
            // A non-empty page is appended, and the frame is shown with the empty text hidden.
            commentAdapter!!.addItems(list)
            commentAdapter!!.registerAdapterDataObserver(CommentDataObserver())
            act_newsdetail_comment_frame.visibility = View.VISIBLE
            act_newsdetail_comment_empty.visibility = View.GONE
            act_newsdetail_divider.visibility = View.GONE
        } else if (commentPage == BASE_INDEX || commentPage == BASE_INDEX + 1) {
            act_newsdetail_divider.visibility = View.VISIBLE
            act_newsdetail_comment_empty.visibility = View.VISIBLE
            act_newsdetail_comment_recycleview.visibility = View.GONE
        }
        // Loading is cleared here as well as in hideLoading, so the scroll listener can ask for
        // the next page.
        hideLoading()
        isLoading = false
        // The refresh icon stops spinning one second after the page arrives.
        act_newsdetail_comment_btn_refresh.postDelayed({
            act_newsdetail_comment_btn_refresh.clearAnimation()
        }, 1000)
    }

    /**
     * Focuses the comment box, asks for the keyboard and swaps the two comment panels;
     * closeCommentInput swaps them back.
     */
    private fun showCommentInput() {
        act_newsdetail_comment_etxt.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline to
        // open it.
        imm.showSoftInput(act_newsdetail_comment_etxt, InputMethodManager.SHOW_IMPLICIT)
        act_newsdetail_comment_active.visibility = View.GONE
        act_newsdetail_comment_inactive.visibility = View.VISIBLE

    }

    /**
     * May be called from a background thread, so all view work is posted to the main thread; a
     * null item only hides the progress bar.
     */
    override fun onNewsLoaded(tblNewsl: TblNews?) {
        try {
            runOnUiThread {
                progresses.visibility = View.GONE
                if (tblNewsl != null) {
                    news = tblNewsl
                    ly_shek_txt_date.text = news!!.publishDateFa
                    // Counts are filled in only when above zero; otherwise the views keep the
                    // state they have in the layout.
                    if (news!!.commentCount > 0) {
                        act_newsdetail_comment_act_txt_comment_count.text = news!!.commentCountStr
                        act_newsdetail_comment_act_txt_comment_count.visibility = View.VISIBLE
                    }
                    if (news!!.getLikeCount() > 0) {
                        act_newsdetail_like_act_txt_count.text = news!!.getLikeCountStr()
                        act_newsdetail_like_act_txt_count.visibility = View.VISIBLE
                    }
                    if (news != null) {
                        // The like icon comes from the local TblLike store for this news id.
                        val like = TblLike()
                        act_newsdetail_like_image.setImageResource(
                                if (like.Exists(news!!.getId())) R.drawable.ic_like_active else R.drawable.ic_like_deactive_2)
                    }
                    bindNewsHeader()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The flag is set inside the posted block, so when called from a background thread isLoading
     * turns true only after the main thread runs it.
     */
    override fun showLoading() {
        runOnUiThread {
            progresses.visibility = View.VISIBLE
            isLoading = true
        }
    }

    /**
     * Clears the flag on the main thread, like showLoading, so both updates happen in the order
     * they were posted.
     */
    override fun hideLoading() {
        runOnUiThread {
            isLoading = false
            progresses.visibility = View.GONE
        }
    }

    /** Back pressed in the comment box (CustomEditeTextView's back listener) closes the input. */
    override fun onComplete() {
        closeCommentInput()
    }

    /**
     * Undoes the panel swap made by showCommentInput.
     */
    override fun closeCommentInput() {
        act_newsdetail_comment_active.visibility = View.VISIBLE
        act_newsdetail_comment_inactive.visibility = View.GONE
    }

    override fun onRelatedLoaded(news: MutableList<RelatedNews>?) {}

    override fun onSuggestions(result: Array<String?>?) {}

    override fun onCommentsEmpty() {}

    /**
     * Reply state is kept until a post succeeds: parentId takes the replied comment's id, and
     * replyIndex becomes position plus one, so a reply to row 3 is inserted at row 4.
     */
    override fun onReplyClicked(position: Int, selectedComment: HashMap<String, String>?) {
        val str = getString(R.string.strAnalaticEventNewsdetail_comment_replay)
        logEvent(str)
        parentId = selectedComment!!["id"].toString()
        replyIndex = position + 1
        showCommentInput()
    }

    override fun onAdsEmpty() {}

    /**
     * Sets up the WebView ad from the refreshed news: height from adHeight in dp, JavaScript only
     * when adJsIsOn, no scroll bars, and no cache.
     */
    override fun onNewsRefreshed(_tbl: TblNews?) {
        if (_tbl != null) {
            runOnUiThread {
                try {
                    val layoutParams = act_newsdetail_ads_web.layoutParams
                    // The adHeight value is in dp and converted to pixels for the layout height.
                    layoutParams.height = AnalyticsTracker.dpToPx(this, _tbl.adHeight)
                    if (_tbl.adJsIsOn) {
                        act_newsdetail_ads_web.settings.javaScriptEnabled = true
                    }
                    act_newsdetail_ads_web.isVerticalScrollBarEnabled = false
                    act_newsdetail_ads_web.isHorizontalScrollBarEnabled = false
                    act_newsdetail_ads_web.isScrollContainer = false
                    // The cache is cleared and cacheMode 2 (WebSettings.LOAD_NO_CACHE) is set, so
                    // each load fetches the ad from the network.
                    act_newsdetail_ads_web.clearCache(true)
                    act_newsdetail_ads_web.settings.cacheMode = 2
                    act_newsdetail_ads_web.webViewClient = DetailWebViewClient(this)
                    // The gps_adid value is appended as an extra query parameter to the ad link.
                    act_newsdetail_ads_web.loadUrl(_tbl.adLink + "&gps_adid=" + AppContext.gpsAdId)
                    val adLink = _tbl.adLink
                    // The ad frame is hidden only when adLink is exactly empty; a null link leaves
                    // it visible.
                    if (adLink != null && adLink == "") {
                        act_newsdetail_ads_frame.visibility = View.GONE
                    } else {
                        act_newsdetail_ads_frame.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onAdItemLoaded(item: Item?) {}

    fun onAdClicked(result: Item) {}

    /**
     * Both failure callbacks post their toast to the main thread.
     */
    override fun onError() {
        runOnUiThread { AppUtils.showShortToast(this, getString(R.string.error_network)) }
    }

    override fun onRequestFailed() {
        runOnUiThread { AppUtils.showShortToast(this, getString(R.string.err_submitted_to_approve)) }
    }

    override fun onLoadingDone() {
        runOnUiThread { progresses.visibility = View.GONE }
    }

    fun onAdClosed() {}

    fun onAdShown() {}

    /**
     * Keeps the position and comment for updateReplyList, then asks for confirmation; only the
     * positive button sends the delete.
     */
    override fun onDeleteClicked(position: Int, selectedComment: HashMap<String, String>?) {
        commentPosition = position
        this@ShekarestanDetailActivity.selectedComment = selectedComment
        val buttonAlignment = GravityEnum.START
        // btnStackedGravity is set twice in the chain; the later call applies the same value.
        val dialogBuilder = MaterialDialog.Builder(this)
            .title(R.string.deletedCommentTitle)
            .content(R.string.strDeleteComment)
            .iconRes(R.drawable.ic_delete_forever)
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .positiveFocus(true)
            .buttonsGravity(buttonAlignment)
            .titleGravity(buttonAlignment)
            .limitIconToDefaultSize()
            .btnStackedGravity(buttonAlignment)
            .contentGravity(buttonAlignment)
            .cancelable(true)
            .autoDismiss(true)
            .callback(DeleteCommentCallback(selectedComment, this))
            .btnStackedGravity(buttonAlignment)
            .show()
    }

    /**
     * The presenter opens the same progress dialog used for posting.
     */
    override fun showSendDialog() {
        showProgressDialog()
    }

    /**
     * Keeps the empty-comments text in step with the comment list as rows are added or removed.
     */
    private inner class CommentDataObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Each of these changes recomputes the empty state from the adapter's current item count.
         */
        override fun onChanged() = updateEmptyState()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyState()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyState()

        private fun updateEmptyState() {
            // A null adapter counts as empty, so the empty text shows.
            val empty = (commentAdapter?.itemCount ?: 0) == 0
            act_newsdetail_comment_empty.visibility = if (empty) View.VISIBLE else View.GONE
            act_newsdetail_comment_recycleview.visibility = if (empty) View.GONE else View.VISIBLE
        }
    }

    /**
     * Button handler for the delete dialog; it keeps the chosen comment and the activity whose
     * presenter sends the delete.
     */
    private class DeleteCommentCallback(private val selectedComment: HashMap<String, String>?, private val activity: ShekarestanDetailActivity) : MaterialDialog.ButtonCallback() {
        override fun onNegative(dialog: MaterialDialog) {
            dialog.dismiss()
        }

        /**
         * The delete is skipped for a null comment; otherwise the presenter gets the news id, the
         * comment's "id" and the category.
         */
        override fun onPositive(dialog: MaterialDialog) {
            dialog.dismiss()
            if (selectedComment != null) {
                // toString turns a missing "id" into the text "null".
                val commentId = selectedComment["id"].toString()
                val news = activity.newsId
                activity.commentPresenter!!.deleteComment(news!!, commentId, activity.categoryId!!)
            }
        }
    }

    /**
     * Takes the speech recognizer's reply; results for other request codes, a cancelled recognizer
     * and a missing Intent are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == voiceRequestCode && resultCode == RESULT_OK && data != null)
            {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // The first result is appended after a space: "good" plus a result of "news" gives
                // "good news", while an empty box gives " news".
                act_newsdetail_comment_etxt.setText(act_newsdetail_comment_etxt.text.toString() + " " + result!!.get(0))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
