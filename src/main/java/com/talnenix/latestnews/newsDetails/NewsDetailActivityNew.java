/*
 * Shows one news item and its comment thread. onCreate reads the extras, wires the bound views and
 * shows any passed TblNews at once, then loads the detail and the first comment page through
 * NewsDetailPresenter. Results come back through the CommentView callbacks: the news, comments,
 * related items, tags and ad slots. Many small listener and runnable classes call static entries
 * here that take the activity as their first argument. These paths share newsId, newsCategory and
 * channelId; commentPage with its commentsLoading guard; and parentId with replyIndex. The last
 * two mark a reply target from the reply click until the post's response resets them.
 */
package com.talnenix.latestnews.newsDetails;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryAdListener;
import com.adivery.sdk.AdiveryNativeCallback;
import com.adivery.sdk.NativeAd;
import com.adivery.sdk.networks.adivery.AdiveryNativeAd;
import com.adivery.sdk.AdiveryNativeAdView;
import com.adroitandroid.chipcloud.ChipCloud;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.GalleryActivity;
import com.talnenix.latestnews.db.TblLike;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.newsDetails.model.RelatedNews;
import com.talnenix.latestnews.listFragments.GeneralNewsListFragment;
import com.talnenix.latestnews.newsDetails.model.ad_model.Item;
import com.talnenix.latestnews.newsDetails.model.ad_model.Provider;
import ad.request.BannerAdListener;
import ads.AdsAdapter;
import ir.tapsell.mediation.MediationEntry;
import nativead.NativeAdHolder;
import com.talnenix.latestnews.profile.newProfile.UserProfile;
import com.talnenix.latestnews.search.FindActivity;
import com.talnenix.latestnews.volley.VolleyController;
import com.talnenix.latestnews.widgets.CustomEditeTextView;
import com.talnenix.latestnews.widgets.CustomTextView;
import com.talnenix.latestnews.widgets.NoZoomControlWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.download.NewsUtils;
import app.net.BookmarkClickListener;
import app.net.XmlParser;
import butterknife.Unbinder;
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer;
import news.BrowserUtils;
import news.LikeHelper;
import newsdetail.CommentView;
import newsdetail.NewsDetailPresenter;

/**
 * The news detail screen. It shows the news given by the "key" (and "category") extras: the item
 * from the list ("mNews") at once, then the full detail from NewsApi.getNewsDetails through
 * NewsDetailPresenter (title, source, picture or video, body, tags, related news), and the paged
 * comments with like, dislike, reply, report and sending a comment (POST Comment_url_post through
 * CommentRequest). Extras: key, category, resId, position, isVideo, StreamUrl, mNews, cId,
 * isFromUserSend, isFromNotifi.
 */
public class NewsDetailActivityNew extends NewsDetailBaseActivity implements ImageNewsDetailWebViewJavaScriptInterface.ImageInterfaceListener,
        DetailMarker, CommentActionListener, CommentView {

    /** Request code of the voice input for the comment text. */
    static final int VOICE_REQUEST_CODE = 100;

    /**
     * 1 while a detail screen is in front, 0 otherwise.
     */
    static int pageState = 0;

    PlayerView videoplayer;
    RelativeLayout toolbar;
    AppCompatImageView toolbarBtnBack;
    AppCompatImageView toolbarBtnRefresh;
    CustomTextView toolbarTxtDownload;
    RelativeLayout toolbarLyDownload;
    AppCompatImageView actNewsdetailTopMainPic;
    AppCompatImageView actNewsdetailTopImgPlay;
    CustomTextView actNewsdetailTopTxtTimeCount;
    CustomTextView actNewsdetailTopTxtTag;
    ConstraintLayout actNewsdetailTop;
    ProgressWheel progress;
    CustomTextView actNewsdetailTxtError;
    RoundedImageView actNewsdetailImgSource;
    CustomTextView actNewsdetailTxtSource;
    CustomTextView actNewsdetailTxtTime;
    CustomTextView actNewsdetailTxtClick;
    CustomTextView actNewsdetailTxtTitle;
    FrameLayout audioContainer;
    NoZoomControlWebView actNewsdetailWebview;
    CustomTextView actNewsdetailCommentTxtPolicy;
    CustomTextView actNewsdetailCommentActTxtCommentCount;
    AppCompatImageView actNewsdetailBtnBookmark;
    AppCompatImageView actNewsdetailBtnCommentRefresh;
    ConstraintLayout actNewsdetailCommentActive;
    LinearLayout actNewsdetailLLError;
    CustomTextView tvRefresh;
    AppCompatImageView actNewsdetailCommentBtnVoice;
    CustomEditeTextView actNewsdetailCommentEtxt;
    CustomTextView actNewsdetailCommentBtnSend;
    CustomTextView actNewsdetailCommentTxtCount;
    LinearLayout actNewsdetailCommentLyCount;
    LinearLayout actNewsdetailCommentInactive;
    CustomTextView actNewsdetailLblLinkweb;
    CustomTextView newsDetailCommentEmpty;
    LinearLayout actNewsdetailAdsFrame;
    LinearLayout actNewsdetailAdsFrame2;
    RecyclerView rvAds;
    NativeAdViewContainer tapsellAd1;
    NativeAdViewContainer tapsellAd2;
    NativeAdViewContainer tapsellSticky;
    RecyclerView rvAds2;
    View actNewsdetailSplit04;
    AdiveryNativeAdView stickyAd;
    AppCompatButton btnAdiveryStickyAction;
    RelativeLayout adivery_close;
    RecyclerView actNewsdetailRelateRecycleview;
    LinearLayout actNewsdetailRelate;
    View actNewsdetailSplit01;
    View actNewsdetailSplit02;
    View actNewsdetailSplit03;
    RecyclerView actNewsdetailCommentRecycleview;
    LinearLayout actNewsdetailCommentFrame;
    NestedScrollView actNewsdetailScrollview;
    LinearLayout progresses;
    ProgressWheel actNewsdetailPlayProgress;
    LinearLayout actNewsdetailComment;
    LinearLayout act_newsdetail_seek;
    WebView actNewsdetailAdsWeb;
    SwipeRefreshLayout swiperefresh;
    CustomTextView act_newsdetail_like_act_txt_count;
    ImageView act_newsdetail_like_image;
    ChipCloud actNewsdetailKeys;
    CustomTextView actNewsdetailTxtTitle2;
    MotionLayout actNewsdetailRefresh;
    WebView webview;
    /**
     * Shown by onResponseError when the network is available.
     */
    String strErrorMsg;

    /** True once the pull transition of actNewsdetailRefresh has completed. */
    boolean transitionCompleted = false;
    /** 0 when the finger is off the screen, 1 while the user touches the body. */
    int detailState = 0;
    int commentLength = 0;
    /**
     * Created on the first playVideo call, paused in onPause, and released and cleared in
     * onDestroy.
     */
    ExoPlayer player;
    /**
     * An inner helper that posts a comment and writes newsId and newsCategory on this activity.
     */
    final CommentSender presenter = new CommentSender();
    NewsDetailPresenter<NewsDetailActivityNew> detailPresenter;
    TblNews currentNews;
    /**
     * An empty or non-numeric id makes Integer.parseInt in loadComments throw; that is caught
     * there, so comments simply do not load.
     */
    String newsId = "";
    String newsCategory = "0";
    /**
     * "0" means a top-level comment. onReplyClicked sets it to the id of the comment being
     * answered.
     */
    String parentId = "0";
    UserProfile userProfile;

    private Unbinder unbinder;
    private GestureDetector gestureDetector;
    private NewCommentNewsAdapter commentAdapter;
    private NewRelatedNewsAdapter relatedAdapter;
    private String channelId = "0";
    private String streamUrl;
    private boolean isVideo;
    /**
     * The index of the next comment page to request. It is reset to 0 before a full reload and
     * incremented once each request is issued.
     */
    private int commentPage = 0;
    /**
     * Prevents a second request while a page is pending, since every end-of-scroll event calls
     * loadComments. It is cleared by onCommentsLoaded, by onCommentsEmpty and by a parse failure
     * in loadComments.
     */
    private boolean commentsLoading = false;
    /**
     * The adapter position where an accepted comment is inserted: 0 for a top-level comment, or
     * the parent's position + 1 for a reply.
     */
    private int replyIndex = 0;
    /**
     * The comment most recently asked to be deleted; updateReplyList removes it and its replies.
     */
    private HashMap<String, String> selectedComment;
    /**
     * Bound to the main looper so posted runnables may touch views. All its callbacks are removed
     * in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_new);
        // The binding fills the view fields, so it must run before any of them is used below.
        unbinder = new NewsDetailActivityNew_ViewBinding(this, getWindow().getDecorView());

        // Falls back to an empty Bundle so the reads below return their defaults instead of
        // failing when no extras were passed.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        newsId = extras.getString("key", "");
        newsCategory = extras.getString("category") != null ? extras.getString("category") : "0";
        channelId = extras.getString("cId") != null ? extras.getString("cId") : "0";
        isVideo = extras.getBoolean("isVideo");
        streamUrl = extras.getString("StreamUrl");
        // Null when opened from a related item or with a key only; the screen then waits for the
        // presenter's result.
        currentNews = (TblNews) extras.getSerializable("mNews");
        // Read once here; onCommentResponse uses it for the name and picture of a freshly accepted
        // comment.
        userProfile = userSession != null ? userSession.getProfile() : null;
        // A notification tap is counted once by the notification server.
        if (extras.getBoolean("isFromNotifi")) {
            AppContext.callUrl(getString(R.string.url_NotiLinkeVisit) + "nid=" + newsId + "&isOpen=1");
        }

        commentAdapter = new NewCommentNewsAdapter(this, preferences, profileId, false, this, new LinearLayoutManager(this), requestManager);
        LinearLayoutManager commentLayout = new LinearLayoutManager(this);
        actNewsdetailCommentRecycleview.setLayoutManager(commentLayout);
        // Nested scrolling is off so both lists scroll with the outer NestedScrollView. onScrolled
        // relies on that scroll view reaching its end to page comments.
        actNewsdetailCommentRecycleview.setNestedScrollingEnabled(false);
        actNewsdetailCommentRecycleview.setAdapter(commentAdapter);
        relatedAdapter = new NewRelatedNewsAdapter(this, requestManager);
        actNewsdetailRelateRecycleview.setLayoutManager(new LinearLayoutManager(this));
        actNewsdetailRelateRecycleview.setNestedScrollingEnabled(false);
        actNewsdetailRelateRecycleview.setAdapter(relatedAdapter);

        gestureDetector = new GestureDetector(this, new NewsDetailGestureListener(this));
        videoplayer.setOnTouchListener(new ActivityTouchListener(this));
        actNewsdetailWebview.setOnTouchListener(new TouchEventListener(this));
        // JavaScript must be on for the object registered below as ImageInterface to be reachable
        // from the page.
        actNewsdetailWebview.getSettings().setJavaScriptEnabled(true);
        actNewsdetailWebview.addJavascriptInterface(new ImageNewsDetailWebViewJavaScriptInterface(this), "ImageInterface");
        actNewsdetailCommentEtxt.addTextChangedListener(new NewsDetailTextWatcher(this));
        actNewsdetailScrollview.setOnScrollChangeListener(new ScrollListener(this));
        actNewsdetailRefresh.setTransitionListener(new NewsDetailMotionListener(this));
        // The swipe spinner is stopped at once; refreshDetail shows its own loading state through
        // LoadingRunnable.
        swiperefresh.setOnRefreshListener(() -> {
            swiperefresh.setRefreshing(false);
            refreshDetail(this);
        });
        tvRefresh.setOnClickListener(v -> refreshDetail(this));
        adivery_close.setOnClickListener(new MultiActionClickListener(this, 1));
        actNewsdetailCommentTxtPolicy.setText(androidx.core.text.HtmlCompat.fromHtml(getString(R.string.str_policy_comment), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Stays hidden until showNews finds a positive comment count.
        actNewsdetailCommentActTxtCommentCount.setVisibility(View.GONE);

        // Must exist before the first loadDetail, which runs from the posted LoadingRunnable.
        detailPresenter = new NewsDetailPresenter<>(this, this, newsApi, statApi);
        // Shows the item from the list immediately, so the screen is not empty while the network
        // request runs.
        if (currentNews != null) {
            showNews(this, currentNews);
        }
        // Posted rather than run, so it executes after onCreate returns.
        handler.post(new LoadingRunnable(this, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A static value shared by every instance. When a related item opens a new detail screen,
        // the old screen's onPause runs before the new one's onResume, so the value ends at 1.
        pageState = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageState = 0;
        if (player != null) {
            // Stops playback but keeps the player and its item for when the screen returns.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed runnables so none of them touch views after the unbind below.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onPermissionResult(int requestCode) {
    }

    // ----- static entries used by the listener and runnable classes -----

    /** Video gestures: long press plays at 2x, a tap restores the speed and shows the controls. */
    static boolean handleTouch(NewsDetailActivityNew activity, MotionEvent motionEvent) {
        // Lifting the finger returns playback to 1x and hides the seek overlay. The event is still
        // passed to the detector, whose result tells the view whether it was consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && activity.player != null) {
            activity.player.setPlaybackSpeed(1F);
            activity.act_newsdetail_seek.setVisibility(View.GONE);
        }
        return activity.gestureDetector.onTouchEvent(motionEvent);
    }

    /** Remembers whether the finger is on the body, so a pull on the page does not reload it. */
    static void trackTouch(NewsDetailActivityNew activity, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // MOVE also sets 1, so the state stays 1 for a whole drag; CANCEL resets it like UP.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            activity.detailState = 1;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.detailState = 0;
        }
    }

    /** The reply of a request sent with NewsDetailCallbacks as listener: a comment post. */
    static void onResponse(NewsDetailActivityNew activity, String response) {
        onCommentResponse(activity, response);
    }

    /** A request failed: the send progress closes and the user is told. */
    static void onResponseError(NewsDetailActivityNew activity) {
        AppContext.hideProgressDialog();
        // With the network up, the failure is reported with strErrorMsg; without it, the network
        // error text is shown.
        BrowserUtils.showShortToast(activity, AppContext.isNetworkAvailable(activity) ? activity.strErrorMsg : activity.getString(R.string.error_network));
    }

    /** Loads the next comment page when the page is scrolled to its end. */
    static void onScrolled(NewsDetailActivityNew activity, int scrollY, int oldScrollY) {
        // Only a downward scroll that reaches the bottom triggers loading, because
        // canScrollVertically(1) is false at the end. The commentsLoading guard in loadComments
        // absorbs repeated events at the bottom.
        if (scrollY > oldScrollY && !activity.actNewsdetailScrollview.canScrollVertically(1)) {
            activity.loadComments();
        }
    }

    /**
     * Reply of the comment post: "0" accepted (the comment is shown at once), "1" accepted and
     * waiting for approval; anything else is an error.
     */
    static void onCommentResponse(NewsDetailActivityNew activity, String response) {
        AppContext.hideProgressDialog();
        // A null reply becomes "", which falls into the error branch.
        String result = response == null ? "" : response.trim();
        if (result.equals("0")) {
            HashMap<String, String> comment = new HashMap<>();
            // The server's id is not in the reply, so the local row gets "0". ParentID uses the
            // same key updateReplyList matches on.
            comment.put("id", "0");
            comment.put("ParentID", activity.parentId);
            comment.put("name", activity.userProfile != null && activity.userProfile.getUserName() != null ? activity.userProfile.getUserName() : "");
            comment.put("imgUrl", activity.userProfile != null && activity.userProfile.getImageUrl() != null ? activity.userProfile.getImageUrl() : "");
            comment.put("shamsi", "");
            comment.put("body", activity.actNewsdetailCommentEtxt.getText().toString());
            comment.put("likeCount", "0");
            comment.put("dislikeCount", "0");
            // Clamped to the list size. A reply to the last of 5 rows gives replyIndex 5 and count
            // 5, so the insert is at 5, the end. If a refresh emptied the list meanwhile, count 0
            // gives position 0.
            int position = Math.min(activity.replyIndex, activity.commentAdapter.getItemCount());
            activity.commentAdapter.addItem(position, comment);
            activity.newsDetailCommentEmpty.setVisibility(View.GONE);
            activity.actNewsdetailCommentFrame.setVisibility(View.VISIBLE);
            BrowserUtils.showShortToast(activity, activity.getString(R.string.SendSuccess));
        } else if (result.equals("1")) {
            BrowserUtils.showShortToast(activity, activity.getString(R.string.submitted_to_approve2));
        } else {
            BrowserUtils.showShortToast(activity, activity.getString(R.string.error_send));
            // On error the text and the reply target are kept, so the user can send again.
            return;
        }
        // Both accepted cases clear the box and the reply target and close the input.
        activity.actNewsdetailCommentEtxt.setText("");
        activity.parentId = "0";
        activity.replyIndex = 0;
        activity.closeCommentInput();
    }

    static void loadDetail(NewsDetailActivityNew activity) {
        // Offline with no cached item, the error state is shown at once. Offline with a cached
        // item, the request is still made.
        if (!AppContext.isNetworkAvailable(activity) && activity.currentNews == null) {
            new DetailUiRunnable(activity, 1).run();
            return;
        }
        activity.detailPresenter.loadNewsDetail(activity.newsId, activity.newsCategory);
        // Starts again from page 0. loadComments does nothing if a previous comment request is
        // still pending.
        activity.commentPage = 0;
        activity.loadComments();
    }

    static void refreshDetail(NewsDetailActivityNew activity) {
        new LoadingRunnable(activity, 2).run();
        // Cleared before reloading, so page 0 is not appended to the old rows.
        activity.commentAdapter.clearItems();
        loadDetail(activity);
    }

    /** Runs a moment after the news is shown: the item is stored as read. */
    static void onDelayedUpdate(NewsDetailActivityNew activity) {
        TblNews news = activity.currentNews;
        if (news != null) {
            news.setIsBeforRead(1);
            // Only the read flag is set beforehand; the rest of the row is stored as currentNews
            // holds it.
            news.InsertWitohutdelete(0);
        }
    }

    /** Opens the comment input (the reply button of a comment row and the comment bar). */
    static void handleViewClick(NewsDetailActivityNew activity) {
        // Swaps the comment bar for the input row, then focuses the box so the soft keyboard
        // attaches to it.
        activity.actNewsdetailCommentActive.setVisibility(View.GONE);
        activity.actNewsdetailCommentInactive.setVisibility(View.VISIBLE);
        activity.actNewsdetailCommentEtxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.actNewsdetailCommentEtxt, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The like button: needs a login; likes or unlikes the news. */
    static void onActionClick(NewsDetailActivityNew activity) {
        // Does nothing until some news item has been shown.
        if (activity.currentNews == null) {
            return;
        }
        if (activity.userSession == null || !activity.userSession.isLoggedIn()) {
            BrowserUtils.showShortToast(activity, activity.getString(R.string.strMustLogin));
            return;
        }
        LikeHelper.like(activity, activity.currentNews, activity.act_newsdetail_like_act_txt_count, activity.act_newsdetail_like_image, activity.newsApi);
    }

    /** Fills the screen from a news item. */
    static void showNews(NewsDetailActivityNew activity, TblNews news) {
        // Stored first so like, bookmark, download and gallery act on the latest item.
        activity.currentNews = news;
        activity.actNewsdetailTxtTitle.setText(news.title);
        activity.actNewsdetailTxtSource.setText(news.resourceTitle);
        activity.actNewsdetailTxtTime.setText(news.getPublishDateFa());
        // A visit count of 0 shows empty text.
        activity.actNewsdetailTxtClick.setText(news.visitCount > 0 ? String.valueOf(news.visitCount) : "");
        if (activity.requestManager != null) {
            if (news.resourceImage != null && !news.resourceImage.isEmpty()) {
                activity.requestManager.load(news.resourceImage).into(activity.actNewsdetailImgSource);
            }
            if (news.thumb != null && !news.thumb.isEmpty()) {
                activity.requestManager.load(news.thumb).placeholder(R.drawable.unknown).error(R.drawable.unknown).into(activity.actNewsdetailTopMainPic);
            }
        }
        // The item is treated as a video if either the item or the launching extra says so.
        boolean video = news.isVideoStream || activity.isVideo;
        // The item's own stream url wins; the "StreamUrl" extra is the fallback, the same order
        // currentStreamUrl uses.
        String url = news.streamUrl != null && !news.streamUrl.isEmpty() ? news.streamUrl : activity.streamUrl;
        activity.actNewsdetailTopImgPlay.setVisibility(video && url != null && !url.isEmpty() ? View.VISIBLE : View.GONE);
        // Download is offered for any stream url, whether or not the item is a video.
        activity.toolbarLyDownload.setVisibility(url != null && !url.isEmpty() ? View.VISIBLE : View.GONE);
        if (news.body != null && !news.body.isEmpty()) {
            // The body is wrapped in a right-to-left HTML page and loaded with no base URL.
            activity.actNewsdetailWebview.loadDataWithBaseURL(null, "<html><body dir=\"rtl\">" + news.body + "</body></html>", "text/html", "utf-8", null);
        }
        activity.actNewsdetailLblLinkweb.setVisibility(news.url != null && !news.url.isEmpty() ? View.VISIBLE : View.GONE);
        activity.actNewsdetailBtnBookmark.setImageResource(news.isbookmark == 1 ? R.drawable.ic_vector_bookmark_pressed : R.drawable.ic_vector_bookmark);
        // The liked state comes from the local TblLike table, not from the item.
        activity.act_newsdetail_like_image.setImageResource(new TblLike().Exists(news.getId()) ? R.drawable.ic_like_active : R.drawable.ic_like_deactive_2);
        // A count of 0 leaves this view as it already was; the same holds for the comment count
        // below.
        if (news.getLikeCount() > 0) {
            activity.act_newsdetail_like_act_txt_count.setText(news.getLikeCountStr());
            activity.act_newsdetail_like_act_txt_count.setVisibility(View.VISIBLE);
        }
        if (news.commentCount > 0) {
            activity.actNewsdetailCommentActTxtCommentCount.setText(news.getCommentCountStr());
            activity.actNewsdetailCommentActTxtCommentCount.setVisibility(View.VISIBLE);
        }
        // Each call posts one delayed runnable, so a cached item followed by the loaded detail
        // posts two.
        activity.handler.postDelayed(new DetailViewRunnable(activity, 0), 1000);
    }

    /** A comment page read by app.task.ViewTask. */
    public static void applyNewsList(NewsDetailActivityNew activity, ArrayList<?> comments) {
        if (activity != null) {
            @SuppressWarnings("unchecked")
            ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) comments;
            activity.onCommentsLoaded(list);
        }
    }

    /** Related news read by app.task.ViewTask. */
    public static void applyNewsItems(NewsDetailActivityNew activity, List<?> related) {
        if (activity != null) {
            @SuppressWarnings("unchecked")
            List<RelatedNews> list = (List<RelatedNews>) related;
            activity.onRelatedLoaded(list);
        }
    }

    /** Opens another news item (from the home screen's dialog) on a new detail screen. */
    public static void handleNewsClick(NewsDetailActivityNew activity, TblNews news, HashMap extras) {
        // A null activity or item is ignored.
        if (activity == null || news == null) {
            return;
        }
        Intent intent = new Intent(activity, NewsDetailActivityNew.class);
        intent.putExtra("key", String.valueOf(news.id));
        intent.putExtra("category", String.valueOf(news.category));
        // Passing the item as mNews lets the new screen show it before its own request returns.
        intent.putExtra("mNews", news);
        activity.startActivity(intent);
    }

    // ----- instance entries -----

    void onImageUrlReceived(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            // When no app can open the url, the exception is only logged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    void openRelatedNews(RelatedNews item) {
        if (item == null) {
            return;
        }
        // No mNews extra is sent, so the new screen shows nothing until its detail loads. isVideo
        // and StreamUrl are passed so playback can start before that.
        Intent intent = new Intent(this, NewsDetailActivityNew.class);
        intent.putExtra("key", String.valueOf(item.getId()));
        intent.putExtra("category", String.valueOf(item.getCategory()));
        intent.putExtra("isVideo", item.isVideoStream);
        intent.putExtra("StreamUrl", item.streamUrl);
        startActivity(intent);
    }

    /** The page was pulled down to the end of the refresh transition. */
    void onTransitionFinished() {
        refreshDetail(this);
        // Posted, so it runs after the refresh has started.
        handler.post(new DetailUiRunnable(this, 0));
    }

    void onStickyClicked() {
        // Forwards to the Adivery action button so the whole sticky area acts as one click.
        btnAdiveryStickyAction.performClick();
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_btn_back) {
            finish();
        } else if (id == R.id.toolbar_btn_refresh || id == R.id.act_newsdetail_comment_btn_refresh) {
            // The comment refresh reloads only the comments from page 0; the toolbar refresh
            // reloads everything.
            if (id == R.id.act_newsdetail_comment_btn_refresh) {
                commentAdapter.clearItems();
                commentPage = 0;
                loadComments();
                handler.postDelayed(new DetailViewRunnable(this, 2), 1000);
            } else {
                refreshDetail(this);
            }
        } else if (id == R.id.toolbar_ly_download) {
            // The media download (DownloadRequest -> DownloadService), saved as AkharinKhabar-<id><ext>,
            // the name the notification's open action looks for.
            String media = currentStreamUrl();
            if (media != null && media.lastIndexOf('.') > media.lastIndexOf('/')) {
                String ext = media.substring(media.lastIndexOf('.'));
                new app.download.DownloadRequest(this, "AkharinKhabar-" + newsId, media, ext, ext, newsId);
            }
        } else if (id == R.id.act_newsdetail_top_main_pic) {
            // A video item plays in place; otherwise a picture with a thumb opens the gallery.
            if (isVideo || (currentNews != null && currentNews.isVideoStream)) {
                playVideo();
            } else if (currentNews != null && currentNews.thumb != null && !currentNews.thumb.isEmpty()) {
                // The picture opens the news item's gallery (gallery_url id = key).
                startActivity(new Intent(this, GalleryActivity.class).putExtra("key", newsId).putExtra("title", currentNews.title));
            }
        } else if (id == R.id.act_newsdetail_comment_txt_policy) {
            new MaterialDialog.Builder(this).content(R.string.str_comment_policy).positiveText(R.string.ok).show();
        } else if (id == R.id.act_newsdetail_btn_bookmark) {
            if (currentNews != null) {
                new BookmarkClickListener(bookmarkSync, currentNews, newsCategory, actNewsdetailBtnBookmark).onClick(view);
            }
        } else if (id == R.id.act_newsdetail_comment_btn_voice) {
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.LANGUAGE", "fa_IR");
            try {
                startActivityForResult(intent, VOICE_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.str_voice_search_error, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.act_newsdetail_comment_btn_send) {
            sendComment();
        } else if (id == R.id.act_newsdetail_lbl_linkweb) {
            if (currentNews != null) {
                openUrl(currentNews.url);
            }
        } else if (id == R.id.act_newsdetail_commentview) {
            actNewsdetailScrollview.smoothScrollTo(0, actNewsdetailComment.getTop());
        } else if (id == R.id.act_newsdetail_likeview) {
            new MultiActionClickListener(this, 2).onClick(view);
        } else if (id == R.id.act_newsdetail_btn_downup) {
            // Toggles between the top of the page and the comment section.
            if (actNewsdetailScrollview.getScrollY() > 0) {
                actNewsdetailScrollview.smoothScrollTo(0, 0);
            } else {
                actNewsdetailScrollview.smoothScrollTo(0, actNewsdetailComment.getTop());
            }
        } else if (id == R.id.act_newsdetail_comment_act_txt) {
            // The comment bar always starts a top-level comment.
            parentId = "0";
            replyIndex = 0;
            handleViewClick(this);
        } else if (id == R.id.act_newsdetail_btn_share) {
            NewsUtils.shareNews(this, newsId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VOICE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (results != null && !results.isEmpty()) {
                // RecognizerIntent results are ordered by confidence, so the first one is appended
                // to any text already typed.
                actNewsdetailCommentEtxt.append(results.get(0));
            }
        }
    }

    private String currentStreamUrl() {
        if (currentNews != null && currentNews.streamUrl != null && !currentNews.streamUrl.isEmpty()) {
            return currentNews.streamUrl;
        }
        return streamUrl;
    }

    private void openUrl(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void playVideo() {
        String url = currentStreamUrl();
        // Checked again here because the click path tests only the video flags, not the url.
        if (url == null || url.isEmpty() || !(isVideo || (currentNews != null && currentNews.isVideoStream))) {
            return;
        }
        // One player is reused for later taps, and the media item is replaced each time.
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            videoplayer.setPlayer(player);
        }
        // A pre-roll goes in as the item's ad tag, as the ad SDK plays one (PlayerMediaSourceFactory);
        // the ad network's ads loader plays it from there.
        MediaItem.Builder item = new MediaItem.Builder().setUri(url);
        // A static value filled through GeneralNewsListFragment.requestPreRoll when onAdItemLoaded
        // sees a pre-roll slot. An empty value plays the video without an ad.
        String preRoll = GeneralNewsListFragment.preRollUrl;
        if (preRoll != null && !preRoll.isEmpty()) {
            item.setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(preRoll)).build());
        }
        player.setMediaItem(item.build());
        player.prepare();
        player.setPlayWhenReady(true);
        // The picture and play icon are hidden so the player view takes their place.
        actNewsdetailTopMainPic.setVisibility(View.GONE);
        actNewsdetailTopImgPlay.setVisibility(View.GONE);
        videoplayer.setVisibility(View.VISIBLE);
    }

    /** Checks the text and the login, then asks to confirm the comment rules before sending. */
    private void sendComment() {
        String text = actNewsdetailCommentEtxt.getText() == null ? "" : actNewsdetailCommentEtxt.getText().toString().trim();
        // Measured after trimming. "ok" (2 characters) is rejected and "yes" (3) passes.
        if (text.length() <= 2) {
            BrowserUtils.showShortToast(this, getString(R.string.strCommentEmpty));
            return;
        }
        // A false result from checkLogin stops the send here.
        if (!AppContext.checkLogin(this)) {
            return;
        }
        if (!AppContext.isNetworkAvailable(this)) {
            BrowserUtils.showShortToast(this, getString(R.string.error_network));
            return;
        }
        // The dialog shows the rules text from the policy view. Its callback receives the already
        // trimmed text.
        new MaterialDialog.Builder(this)
                .content(actNewsdetailCommentTxtPolicy.getText())
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .callback(new DialogCallback(this, text))
                .show();
    }

    private void loadComments() {
        if (commentsLoading || detailPresenter == null) {
            return;
        }
        try {
            commentsLoading = true;
            // newsCategory, newsId and channelId must all be numeric. Any other value throws
            // before the request, the guard is cleared and the page is not advanced.
            detailPresenter.loadComments(Integer.parseInt(newsCategory), Integer.parseInt(newsId), commentPage, Integer.parseInt(channelId));
            // Advanced once the request is issued, so the next scroll asks for the following page.
            commentPage++;
        } catch (NumberFormatException e) {
            commentsLoading = false;
            e.printStackTrace();
        }
    }

    // ----- CommentActionListener -----

    @Override
    public void onDeleteClicked(int position, HashMap<String, String> data) {
        if (data == null) {
            return;
        }
        // Remembered so updateReplyList can remove this row once the delete has been done.
        selectedComment = data;
        detailPresenter.deleteComment(newsId, data.get("id"), profileId);
    }

    @Override
    public void onReplyClicked(int position, HashMap<String, String> data) {
        if (data == null) {
            return;
        }
        parentId = data.get("id");
        // Puts the posted reply directly under its parent. Replying to row 3 inserts at 4.
        replyIndex = position + 1;
        handleViewClick(this);
    }

    // ----- CommentView (NewsDetailPresenter) -----

    @Override
    public void onNewsLoaded(TblNews news) {
        if (news != null) {
            showNews(this, news);
        }
    }

    @Override
    public void onCommentsLoaded(ArrayList<HashMap<String, String>> list) {
        commentsLoading = false;
        if (list != null && !list.isEmpty()) {
            commentAdapter.addItems(list);
            actNewsdetailCommentFrame.setVisibility(View.VISIBLE);
            newsDetailCommentEmpty.setVisibility(View.GONE);
        } else if (commentPage <= 1) {
            onCommentsEmpty();
        }
        hideLoading();
    }

    @Override
    public void showLoading() {
        progresses.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progresses.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void dismissDialog() {
        AppContext.hideProgressDialog();
    }

    /** After a delete: the comment and its replies leave the list. */
    @Override
    public void updateReplyList() {
        // Only direct replies, whose ParentID equals the deleted id, are collected; replies to
        // those replies stay.
        if (selectedComment == null || commentAdapter.getItems() == null) {
            return;
        }
        ArrayList<HashMap<String, String>> removed = new ArrayList<>();
        removed.add(selectedComment);
        String id = selectedComment.get("id");
        for (HashMap<String, String> item : commentAdapter.getItems()) {
            if (id != null && id.equals(item.get("ParentID"))) {
                removed.add(item);
            }
        }
        commentAdapter.removeItems(removed);
        // Deleting the last remaining rows brings back the empty hint.
        if (commentAdapter.getItemCount() == 0) {
            onCommentsEmpty();
        }
    }

    @Override
    public void closeCommentInput() {
        // The reverse of handleViewClick: the bar returns and the keyboard is hidden.
        actNewsdetailCommentActive.setVisibility(View.VISIBLE);
        actNewsdetailCommentInactive.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(actNewsdetailCommentEtxt.getWindowToken(), 0);
        }
    }

    @Override
    public void onRelatedLoaded(List<RelatedNews> news) {
        if (news == null || news.isEmpty()) {
            // Run directly, not posted, when there are no related items.
            new DetailViewRunnable(this, 1).run();
            return;
        }
        relatedAdapter.setItems(news);
        actNewsdetailRelate.setVisibility(View.VISIBLE);
        actNewsdetailSplit02.setVisibility(View.VISIBLE);
    }

    /** Tags: a tap searches the tag. */
    @Override
    public void onSuggestions(String[] result) {
        // Cleared first so a refresh does not add the chips twice. A null result leaves the cloud
        // empty.
        actNewsdetailKeys.removeAllViews();
        if (result == null) {
            return;
        }
        final String[] tags = result;
        actNewsdetailKeys.addChips(tags);
        actNewsdetailKeys.setChipListener(new ChipCloud.ChipListener() {
            @Override
            public void chipSelected(int index) {
                Intent intent = new Intent(NewsDetailActivityNew.this, FindActivity.class);
                intent.putExtra("Cat", newsCategory);
                // The index refers to the same array passed to addChips.
                intent.putExtra("tag", tags[index]);
                startActivity(intent);
            }

            @Override
            public void chipDeselected(int index) {
            }
        });
    }

    @Override
    public void onCommentsEmpty() {
        // Also clears the loading guard, because an empty reply may arrive here instead of through
        // onCommentsLoaded.
        commentsLoading = false;
        newsDetailCommentEmpty.setText(R.string.say_a_comment);
        newsDetailCommentEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdsEmpty() {
    }

    /** The news brought no ad slots: its own ad page (adLink), if any, is shown. */
    @Override
    public void onNewsRefreshed(TblNews news) {
        if (news != null && news.adLink != null && !news.adLink.isEmpty()) {
            new AdRunnable(this, news, 1).run();
        }
    }

    /**
     * The pre-roll slot (Tapsell, while ads are on): the ad SDK fetches its VAST url into the lists'
     * preRollUrl, which playVideo hands the player.
     */
    @Override
    public void onAdItemLoaded(Item item) {
        // Only slots of type "preroll" are handled here.
        if (item != null && "preroll".equals(item.getType())) {
            GeneralNewsListFragment.requestPreRoll(item);
        }
    }

    @Override
    public void onError() {
        new DetailUiRunnable(this, 1).run();
    }

    @Override
    public void onRequestFailed() {
        BrowserUtils.showShortToast(this, getString(R.string.err_submitted_to_approve));
    }

    @Override
    public void onLoadingDone() {
        new ShowRefreshRunnable(this).run();
    }

    @Override
    public void showSendDialog() {
        AppContext.showProgressDialog(this);
    }

    /**
     * A sticky slot with a placement and a provider: Tapsell's native banner (while Tapsell is on)
     * into tapsellSticky, or Adivery's (yektanet) into stickyAd; their listeners show them.
     */
    @Override
    public void showStickyAd(Item sticky) {
        // Slots without a placement id or a provider are ignored.
        if (sticky.getPlacementId() == null || sticky.getPlacementId().isEmpty() || sticky.getProvider() == null) {
            return;
        }
        // A Tapsell slot while Tapsell is disabled shows nothing.
        if (sticky.getProvider() == Provider.TAPSELL && AppContext.isTapsellEnabled()) {
            // Old views are removed first so repeated calls do not stack copies of the layout.
            tapsellSticky.removeAllViews();
            getLayoutInflater().inflate(R.layout.tapsell_stiky_layout, tapsellSticky, true);
            tapsellSticky.findViewById(R.id.btn_close).setOnClickListener(v -> tapsellSticky.setVisibility(View.GONE));
            NativeAdHolder.Builder builder = new NativeAdHolder.Builder(tapsellSticky);
            builder.setTitleView(tapsellSticky.findViewById(R.id.txt_headline));
            builder.setButton(tapsellSticky.findViewById(R.id.btn_call_to_action));
            builder.setIconView(tapsellSticky.findViewById(R.id.img_icon));
            builder.setBodyView(tapsellSticky.findViewById(R.id.txt_advertiser));
            NativeAdHolder holder = new NativeAdHolder(builder);
            TapsellStickyListener shown = new TapsellStickyListener(this);
            MediationEntry.requestNativeAd(sticky.getPlacementId(), null, new BannerAdListener() {
                @Override
                public void onAdLoaded(String adId) {
                    // The ad may load after the screen has closed; it is then dropped.
                    if (isDestroyed()) return;
                    MediationEntry.showNativeAd(adId, holder, NewsDetailActivityNew.this);
                    shown.onAdShown();
                }
            });
        } else if (sticky.getProvider() == Provider.YEKTANET) {
            stickyAd.setPlacementId(sticky.getPlacementId());
            stickyAd.setListener(new AdiveryStickyListener(this));
            stickyAd.loadAd();
        }
    }

    /** Adivery's native ads as rows: "tile" a two-column grid, "list" and "single" a list. */
    @Override
    public void showNativeAds(Item result) {
        String type = result.getType() == null ? "" : result.getType();
        // Any type other than "tile", "list" or "single" leaves no layout manager, so the
        // RecyclerView lays out no rows.
        rvAds.setLayoutManager("tile".equals(type) ? new GridLayoutManager(this, 2)
                : "list".equals(type) || "single".equals(type) ? new LinearLayoutManager(this) : null);
        AdsAdapter adsAdapter = new AdsAdapter();
        adsAdapter.setType(type);
        rvAds.setAdapter(adsAdapter);
        // Every loaded ad has its impression recorded before the list is filled. The requested
        // count is parsed from the slot's count string.
        Adivery.requestNativeAd(AppContext.appContext, result.getPlacementId(), new AdiveryNativeCallback() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                for (NativeAd item : ad.getAllAds()) {
                    if (item instanceof AdiveryNativeAd) ((AdiveryNativeAd) item).recordImpression();
                }
                adsAdapter.setItems(ad.getAllAds());
                actNewsdetailAdsFrame.setVisibility(View.VISIBLE);
            }
        }, Integer.parseInt(result.getCount()), false);
    }

    /**
     * Sends the comment typed in the comment box for a news item (through CommentRequest, a form
     * POST to Comment_url_post); the reply arrives in onCommentResponse.
     */
    final class CommentSender {
        void submit(String id, String text, String category) {
            // The given id and category replace the screen's current values, so later loads use
            // them.
            newsId = id;
            newsCategory = category;
            // The text is put back into the box when it differs, because onCommentResponse reads
            // the box to build the shown comment.
            if (!text.equals(actNewsdetailCommentEtxt.getText().toString().trim())) {
                actNewsdetailCommentEtxt.setText(text);
            }
            AppContext.showProgressDialog(NewsDetailActivityNew.this);
            CommentRequest request = new CommentRequest(NewsDetailActivityNew.this, getString(R.string.Comment_url_post),
                    new ScrollListener(NewsDetailActivityNew.this), new NewsDetailCallbacks(NewsDetailActivityNew.this), AppContext.deviceId);
            // A 20-second timeout with no retries, so a slow POST is never sent twice.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The tag groups these requests in the shared Volley queue.
            VolleyController.getInstance().addToRequestQueue(request, "NewsDetailComment");
        }
    }

    /** Shows the Adivery sticky ad once it has loaded. */
    static final class AdiveryStickyListener extends AdiveryAdListener {
        final NewsDetailActivityNew activity;

        AdiveryStickyListener(NewsDetailActivityNew activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded() {
            // Shown through a runnable posted 100 ms later on the main handler.
            activity.handler.postDelayed(new DetailViewRunnable(this, 3), 100L);
        }
    }

    /** Shows the Tapsell sticky ad once it is filled. */
    static final class TapsellStickyListener {
        final NewsDetailActivityNew activity;

        TapsellStickyListener(NewsDetailActivityNew activity) {
            this.activity = activity;
        }

        void onAdShown() {
            // Same 100 ms delay as the Adivery sticky ad, here with DetailUiRunnable.
            activity.handler.postDelayed(new DetailUiRunnable(this, 2), 100L);
        }
    }

    /** The ad page opens its links outside the app. */
    static final class AdWebViewClient extends WebViewClient {
        final NewsDetailActivityNew activity;

        AdWebViewClient(NewsDetailActivityNew activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            activity.openUrl(url);
            // Returning true keeps the ad WebView from loading the url itself; openUrl hands it to
            // another app instead.
            return true;
        }
    }
}
