/*
 * Connects a NewsDetailActivityNew instance to the views of its inflated layout, and later
 * disconnects it. The constructor looks up each required view under the source root by id, casts
 * it to the declared widget type, and stores it in a field of the target. For clickable views it
 * also keeps the raw view in a field of this object and attaches a debouncing listener that calls
 * back into the target. unbind reverses this: it clears every view field it set on the target,
 * then detaches each listener through the views kept here. It may run only once per instance.
 */
package com.talnenix.latestnews.newsDetails;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.adivery.sdk.AdiveryNativeAdView;
import com.adroitandroid.chipcloud.ChipCloud;
import com.google.android.exoplayer2.ui.PlayerView;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.CustomEditeTextView;
import com.talnenix.latestnews.widgets.CustomTextView;
import com.talnenix.latestnews.widgets.NoZoomControlWebView;
import com.pnikosis.materialishprogress.ProgressWheel;

import butterknife.internal.Utils;

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Implementing Unbinder lets a caller hold this object and release the bindings through unbind
 * without knowing the activity type. Its state is the activity reference plus sixteen view fields,
 * one for each view that gets a click listener in the constructor.
 */
public class NewsDetailActivityNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind. A null here is how unbind detects a
   * second call.
   */
  private NewsDetailActivityNew activity;

  /**
   * Each raw-view field from here down to adMainView is assigned exactly once in the constructor,
   * right before its listener is attached. unbind uses it to remove that listener and then nulls
   * it.
   */
  private View toolbarBackView;

  private View toolbarRefreshView;

  private View toolbarDownloadView;

  private View mainPicView;

  private View commentPolicyView;

  private View bookmarkView;

  private View commentRefreshView;

  private View commentVoiceView;

  private View commentSendView;

  private View linkWebView;

  /**
   * commentView, likeView, downUpView, commentActTxtView, shareView and adMainView have listeners
   * but no matching field on the activity. The reference stored here is the only handle unbind has
   * to clear their listeners.
   */
  private View commentView;

  private View likeView;

  private View downUpView;

  private View commentActTxtView;

  private View shareView;

  /**
   * adMainView is the only stored view whose listener calls onStickyClicked instead of
   * onViewClicked.
   */
  private View adMainView;

  /**
   * target receives the views, and source is the root that is searched; source's context also
   * supplies the error string at the end. findRequiredView throws if an id is not found under
   * source, and castView throws if the view is not of the requested class. So a layout change that
   * drops or retypes any of these views makes binding fail at that lookup. Fields and listeners
   * set before the failing lookup stay in place. The quoted description strings only feed those
   * error messages.
   */
  public NewsDetailActivityNew_ViewBinding(NewsDetailActivityNew target, View source) {
    this.activity = target;

    // Scratch variable reused by every clickable block. Each block copies it into its own stored
    // field before the next lookup overwrites it.
    View view;
    // Plain bindings like this one only read from source and write one target field. Their
    // relative order carries no dependency.
    target.videoplayer = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_top_videoplayer, "field 'videoplayer'"), R.id.act_newsdetail_top_videoplayer, "field 'videoplayer'", PlayerView.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // Clickable views follow a fixed sequence: lookup, cast into the target field, remember the
    // raw view, then attach the listener. The description string names both the field and the
    // handler method. Some ids here come from com.talnenix.akharinkhabar.R instead of this
    // package's R, and each lookup passes the same id to findRequiredView and castView.
    view = Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.toolbar_btn_back, "field 'toolbarBtnBack' and method 'onViewClicked'");
    target.toolbarBtnBack = Utils.castView(view, com.talnenix.akharinkhabar.R.id.toolbar_btn_back, "field 'toolbarBtnBack'", AppCompatImageView.class);
    toolbarBackView = view;
    // The listener is registered last in each block, after the target field and the stored
    // reference are set. It holds the target, not this binding object.
    view.setOnClickListener(new ToolbarBtnBackClick(target));
    view = Utils.findRequiredView(source, R.id.toolbar_btn_refresh, "field 'toolbarBtnRefresh' and method 'onViewClicked'");
    target.toolbarBtnRefresh = Utils.castView(view, R.id.toolbar_btn_refresh, "field 'toolbarBtnRefresh'", AppCompatImageView.class);
    toolbarRefreshView = view;
    view.setOnClickListener(new ToolbarBtnRefreshClick(target));
    // The download text gets a field but no listener. Only its container, toolbar_ly_download, is
    // made clickable by this binding.
    target.toolbarTxtDownload = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_txt_download, "field 'toolbarTxtDownload'"), R.id.toolbar_txt_download, "field 'toolbarTxtDownload'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_ly_download, "field 'toolbarLyDownload' and method 'onViewClicked'");
    target.toolbarLyDownload = Utils.castView(view, R.id.toolbar_ly_download, "field 'toolbarLyDownload'", RelativeLayout.class);
    toolbarDownloadView = view;
    view.setOnClickListener(new ToolbarLyDownloadClick(target));
    // The top main picture is both stored on the target and clickable. The play icon, time count
    // and tag bound right after it are display-only here.
    view = Utils.findRequiredView(source, R.id.act_newsdetail_top_main_pic, "field 'actNewsdetailTopMainPic' and method 'onViewClicked'");
    target.actNewsdetailTopMainPic = Utils.castView(view, R.id.act_newsdetail_top_main_pic, "field 'actNewsdetailTopMainPic'", AppCompatImageView.class);
    mainPicView = view;
    view.setOnClickListener(new TopMainPicClick(target));
    target.actNewsdetailTopImgPlay = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_top_img_play, "field 'actNewsdetailTopImgPlay'"), R.id.act_newsdetail_top_img_play, "field 'actNewsdetailTopImgPlay'", AppCompatImageView.class);
    target.actNewsdetailTopTxtTimeCount = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_top_txt_time_count, "field 'actNewsdetailTopTxtTimeCount'"), R.id.act_newsdetail_top_txt_time_count, "field 'actNewsdetailTopTxtTimeCount'", CustomTextView.class);
    target.actNewsdetailTopTxtTag = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_top_txt_tag, "field 'actNewsdetailTopTxtTag'"), R.id.act_newsdetail_top_txt_tag, "field 'actNewsdetailTopTxtTag'", CustomTextView.class);
    // The top container is bound as a ConstraintLayout, so the layout must declare that exact
    // class or a subclass of it for the cast to pass.
    target.actNewsdetailTop = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_top, "field 'actNewsdetailTop'"), R.id.act_newsdetail_top, "field 'actNewsdetailTop'", ConstraintLayout.class);
    // This id and many below come from com.talnenix.akharinkhabar.R. Changing the import alone
    // would not move them to this package's R.
    target.progress = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_progress, "field 'progress'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_progress, "field 'progress'", ProgressWheel.class);
    // The error text, the error container actNewsdetailLLError and tvRefresh are all bound without
    // listeners in this class.
    target.actNewsdetailTxtError = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_txt_error, "field 'actNewsdetailTxtError'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_txt_error, "field 'actNewsdetailTxtError'", CustomTextView.class);
    target.actNewsdetailImgSource = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_img_source, "field 'actNewsdetailImgSource'"), R.id.act_newsdetail_img_source, "field 'actNewsdetailImgSource'", RoundedImageView.class);
    target.actNewsdetailTxtSource = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_txt_source, "field 'actNewsdetailTxtSource'"), R.id.act_newsdetail_txt_source, "field 'actNewsdetailTxtSource'", CustomTextView.class);
    target.actNewsdetailTxtTime = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_txt_time, "field 'actNewsdetailTxtTime'"), R.id.act_newsdetail_txt_time, "field 'actNewsdetailTxtTime'", CustomTextView.class);
    target.actNewsdetailTxtClick = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_txt_click, "field 'actNewsdetailTxtClick'"), R.id.act_newsdetail_txt_click, "field 'actNewsdetailTxtClick'", CustomTextView.class);
    target.actNewsdetailTxtTitle = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_txt_title, "field 'actNewsdetailTxtTitle'"), R.id.act_newsdetail_txt_title, "field 'actNewsdetailTxtTitle'", CustomTextView.class);
    target.audioContainer = Utils.castView(Utils.findRequiredView(source, R.id.audio_container, "field 'audioContainer'"), R.id.audio_container, "field 'audioContainer'", FrameLayout.class);
    // This is the NoZoomControlWebView. Two more WebView fields, actNewsdetailAdsWeb and webview,
    // are bound later from different ids, so the three must not be swapped when editing.
    target.actNewsdetailWebview = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_webview, "field 'actNewsdetailWebview'"), R.id.act_newsdetail_webview, "field 'actNewsdetailWebview'", NoZoomControlWebView.class);
    // The comment policy text is clickable and cast to CustomTextView. Its listener forwards to
    // the same onViewClicked as the image buttons.
    view = Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_txt_policy, "field 'actNewsdetailCommentTxtPolicy' and method 'onViewClicked'");
    target.actNewsdetailCommentTxtPolicy = Utils.castView(view, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_txt_policy, "field 'actNewsdetailCommentTxtPolicy'", CustomTextView.class);
    commentPolicyView = view;
    view.setOnClickListener(new CommentTxtPolicyClick(target));
    target.actNewsdetailCommentActTxtCommentCount = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_act_txt_comment_count, "field 'actNewsdetailCommentActTxtCommentCount'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_act_txt_comment_count, "field 'actNewsdetailCommentActTxtCommentCount'", CustomTextView.class);
    // The bookmark button is an AppCompatImageView. Its raw view is also kept as bookmarkView so
    // the listener can be removed on unbind.
    view = Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_btn_bookmark, "field 'actNewsdetailBtnBookmark' and method 'onViewClicked'");
    target.actNewsdetailBtnBookmark = Utils.castView(view, com.talnenix.akharinkhabar.R.id.act_newsdetail_btn_bookmark, "field 'actNewsdetailBtnBookmark'", AppCompatImageView.class);
    bookmarkView = view;
    view.setOnClickListener(new BtnBookmarkClick(target));
    // The field name puts Comment after Btn, while the id puts comment first, so searching for one
    // spelling will not find the other.
    view = Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_btn_refresh, "field 'actNewsdetailBtnCommentRefresh' and method 'onViewClicked'");
    target.actNewsdetailBtnCommentRefresh = Utils.castView(view, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_btn_refresh, "field 'actNewsdetailBtnCommentRefresh'", AppCompatImageView.class);
    commentRefreshView = view;
    view.setOnClickListener(new CommentBtnRefreshClick(target));
    // The active and inactive comment containers are both bound here, one as ConstraintLayout and
    // one as LinearLayout, and neither gets a listener.
    target.actNewsdetailCommentActive = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_active, "field 'actNewsdetailCommentActive'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_active, "field 'actNewsdetailCommentActive'", ConstraintLayout.class);
    target.actNewsdetailLLError = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_ll_error, "field 'actNewsdetailLLError'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_ll_error, "field 'actNewsdetailLLError'", LinearLayout.class);
    target.tvRefresh = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.tvRefresh, "field 'tvRefresh'"), com.talnenix.akharinkhabar.R.id.tvRefresh, "field 'tvRefresh'", CustomTextView.class);
    // The voice button follows the full sequence: lookup, cast, stored in commentVoiceView, then
    // the listener is attached.
    view = Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_btn_voice, "field 'actNewsdetailCommentBtnVoice' and method 'onViewClicked'");
    target.actNewsdetailCommentBtnVoice = Utils.castView(view, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_btn_voice, "field 'actNewsdetailCommentBtnVoice'", AppCompatImageView.class);
    commentVoiceView = view;
    view.setOnClickListener(new CommentBtnVoiceClick(target));
    target.actNewsdetailCommentEtxt = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_etxt, "field 'actNewsdetailCommentEtxt'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_etxt, "field 'actNewsdetailCommentEtxt'", CustomEditeTextView.class);
    // The send control is cast to CustomTextView, unlike the voice and refresh controls, which are
    // AppCompatImageView. Changing its widget type in the layout also requires changing this class
    // argument.
    view = Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_btn_send, "field 'actNewsdetailCommentBtnSend' and method 'onViewClicked'");
    target.actNewsdetailCommentBtnSend = Utils.castView(view, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_btn_send, "field 'actNewsdetailCommentBtnSend'", CustomTextView.class);
    commentSendView = view;
    view.setOnClickListener(new CommentBtnSendClick(target));
    target.actNewsdetailCommentTxtCount = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_txt_count, "field 'actNewsdetailCommentTxtCount'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_txt_count, "field 'actNewsdetailCommentTxtCount'", CustomTextView.class);
    target.actNewsdetailCommentLyCount = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_ly_count, "field 'actNewsdetailCommentLyCount'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_ly_count, "field 'actNewsdetailCommentLyCount'", LinearLayout.class);
    target.actNewsdetailCommentInactive = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_inactive, "field 'actNewsdetailCommentInactive'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_inactive, "field 'actNewsdetailCommentInactive'", LinearLayout.class);
    // The link label is clickable text. Its click reaches onViewClicked with this label as the
    // argument.
    view = Utils.findRequiredView(source, R.id.act_newsdetail_lbl_linkweb, "field 'actNewsdetailLblLinkweb' and method 'onViewClicked'");
    target.actNewsdetailLblLinkweb = Utils.castView(view, R.id.act_newsdetail_lbl_linkweb, "field 'actNewsdetailLblLinkweb'", CustomTextView.class);
    linkWebView = view;
    view.setOnClickListener(new LblLinkwebClick(target));
    target.newsDetailCommentEmpty = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_empty, "field 'newsDetailCommentEmpty'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_empty, "field 'newsDetailCommentEmpty'", CustomTextView.class);
    target.actNewsdetailAdsFrame = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_ads_frame, "field 'actNewsdetailAdsFrame'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_ads_frame, "field 'actNewsdetailAdsFrame'", LinearLayout.class);
    // actNewsdetailAdsFrame2 uses this package's R, while actNewsdetailAdsFrame above uses
    // com.talnenix.akharinkhabar.R. The two frames come from different resource classes.
    target.actNewsdetailAdsFrame2 = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_ads_frame2, "field 'actNewsdetailAdsFrame2'"), R.id.act_newsdetail_ads_frame2, "field 'actNewsdetailAdsFrame2'", LinearLayout.class);
    // rvAds and rvAds2 are two separate RecyclerViews with distinct ids. Neither is given an
    // adapter or listener here.
    target.rvAds = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_ads_recycleview, "field 'rvAds'"), R.id.act_newsdetail_ads_recycleview, "field 'rvAds'", RecyclerView.class);
    // Three ad containers share the NativeAdViewContainer type. tapsellAd1 and tapsellAd2 use this
    // package's R, and tapsellSticky uses com.talnenix.akharinkhabar.R.
    target.tapsellAd1 = Utils.castView(Utils.findRequiredView(source, R.id.tapsell_native_ad_container1, "field 'tapsellAd1'"), R.id.tapsell_native_ad_container1, "field 'tapsellAd1'", NativeAdViewContainer.class);
    target.tapsellAd2 = Utils.castView(Utils.findRequiredView(source, R.id.tapsell_native_ad_container2, "field 'tapsellAd2'"), R.id.tapsell_native_ad_container2, "field 'tapsellAd2'", NativeAdViewContainer.class);
    target.tapsellSticky = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.tapsell_native_ad_sticky, "field 'tapsellSticky'"), com.talnenix.akharinkhabar.R.id.tapsell_native_ad_sticky, "field 'tapsellSticky'", NativeAdViewContainer.class);
    target.rvAds2 = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_ads_recycleview2, "field 'rvAds2'"), R.id.act_newsdetail_ads_recycleview2, "field 'rvAds2'", RecyclerView.class);
    // The split views are plain View fields, so they are assigned straight from findRequiredView
    // with no cast. The same holds for Split01 to Split03 below.
    target.actNewsdetailSplit04 = Utils.findRequiredView(source, R.id.act_newsdetail_split_04, "field 'actNewsdetailSplit04'");
    // The Adivery ad view and its action button use com.talnenix.akharinkhabar ids, while
    // adivery_close right after them uses this package's id set. None of the three gets a listener
    // here.
    target.stickyAd = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.native_ad_view, "field 'stickyAd'"), com.talnenix.akharinkhabar.R.id.native_ad_view, "field 'stickyAd'", AdiveryNativeAdView.class);
    target.btnAdiveryStickyAction = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.adivery_call_to_action, "field 'btnAdiveryStickyAction'"), com.talnenix.akharinkhabar.R.id.adivery_call_to_action, "field 'btnAdiveryStickyAction'", AppCompatButton.class);
    target.adivery_close = Utils.castView(Utils.findRequiredView(source, R.id.adivery_close, "field 'adivery_close'"), R.id.adivery_close, "field 'adivery_close'", RelativeLayout.class);
    // The related-news RecyclerView and its LinearLayout container are bound as separate fields.
    target.actNewsdetailRelateRecycleview = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_relate_recycleview, "field 'actNewsdetailRelateRecycleview'"), R.id.act_newsdetail_relate_recycleview, "field 'actNewsdetailRelateRecycleview'", RecyclerView.class);
    target.actNewsdetailRelate = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_relate, "field 'actNewsdetailRelate'"), R.id.act_newsdetail_relate, "field 'actNewsdetailRelate'", LinearLayout.class);
    target.actNewsdetailSplit01 = Utils.findRequiredView(source, R.id.act_newsdetail_split_01, "field 'actNewsdetailSplit01'");
    target.actNewsdetailSplit02 = Utils.findRequiredView(source, R.id.act_newsdetail_split_02, "field 'actNewsdetailSplit02'");
    target.actNewsdetailSplit03 = Utils.findRequiredView(source, R.id.act_newsdetail_split_03, "field 'actNewsdetailSplit03'");
    // The comment RecyclerView and its frame both come from com.talnenix.akharinkhabar ids.
    target.actNewsdetailCommentRecycleview = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_recycleview, "field 'actNewsdetailCommentRecycleview'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_recycleview, "field 'actNewsdetailCommentRecycleview'", RecyclerView.class);
    target.actNewsdetailCommentFrame = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_frame, "field 'actNewsdetailCommentFrame'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_frame, "field 'actNewsdetailCommentFrame'", LinearLayout.class);
    // The scroll container is bound as a NestedScrollView. A plain ScrollView in the layout would
    // fail the cast.
    target.actNewsdetailScrollview = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_scrollview, "field 'actNewsdetailScrollview'"), R.id.act_newsdetail_scrollview, "field 'actNewsdetailScrollview'", NestedScrollView.class);
    // progresses is a LinearLayout, distinct from the ProgressWheel field progress bound earlier.
    // actNewsdetailPlayProgress is a third, separate ProgressWheel.
    target.progresses = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.progresses, "field 'progresses'"), com.talnenix.akharinkhabar.R.id.progresses, "field 'progresses'", LinearLayout.class);
    target.actNewsdetailPlayProgress = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_play_progress, "field 'actNewsdetailPlayProgress'"), R.id.act_newsdetail_play_progress, "field 'actNewsdetailPlayProgress'", ProgressWheel.class);
    target.actNewsdetailComment = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_comment, "field 'actNewsdetailComment'"), R.id.act_newsdetail_comment, "field 'actNewsdetailComment'", LinearLayout.class);
    // act_newsdetail_seek keeps a snake_case field name, and this assignment must match that
    // spelling on the activity.
    target.act_newsdetail_seek = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_seek, "field 'act_newsdetail_seek'"), R.id.act_newsdetail_seek, "field 'act_newsdetail_seek'", LinearLayout.class);
    target.actNewsdetailAdsWeb = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_ads_web, "field 'actNewsdetailAdsWeb'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_ads_web, "field 'actNewsdetailAdsWeb'", WebView.class);
    // The SwipeRefreshLayout is only stored here. Any refresh listener on it must be set by the
    // activity.
    target.swiperefresh = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.swiperefresh, "field 'swiperefresh'"), com.talnenix.akharinkhabar.R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    // The like count and like image are display fields. The clickable like area is the separate
    // view at act_newsdetail_likeview bound below.
    target.act_newsdetail_like_act_txt_count = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_like_act_txt_count, "field 'act_newsdetail_like_act_txt_count'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_like_act_txt_count, "field 'act_newsdetail_like_act_txt_count'", CustomTextView.class);
    target.act_newsdetail_like_image = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_like_image, "field 'act_newsdetail_like_image'"), com.talnenix.akharinkhabar.R.id.act_newsdetail_like_image, "field 'act_newsdetail_like_image'", ImageView.class);
    // The keyword chips are bound as a ChipCloud without a listener.
    target.actNewsdetailKeys = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_keys, "field 'actNewsdetailKeys'"), R.id.act_newsdetail_keys, "field 'actNewsdetailKeys'", ChipCloud.class);
    // actNewsdetailTxtTitle2 reads the top-area id act_newsdetail_top_txt_title, while
    // actNewsdetailTxtTitle above reads act_newsdetail_txt_title. The two titles are separate
    // views.
    target.actNewsdetailTxtTitle2 = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_top_txt_title, "field 'actNewsdetailTxtTitle2'"), R.id.act_newsdetail_top_txt_title, "field 'actNewsdetailTxtTitle2'", CustomTextView.class);
    // The refresh area is cast to MotionLayout, so the layout must use that class there.
    target.actNewsdetailRefresh = Utils.castView(Utils.findRequiredView(source, R.id.act_newsdetail_refresh, "field 'actNewsdetailRefresh'"), R.id.act_newsdetail_refresh, "field 'actNewsdetailRefresh'", MotionLayout.class);
    target.webview = Utils.castView(Utils.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'", WebView.class);
    // From here on, each clickable view gets a listener and a stored reference but no field on the
    // target. That is why the description names only the method.
    view = Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_commentview, "method 'onViewClicked'");
    commentView = view;
    view.setOnClickListener(new CommentViewClick(target));
    view = Utils.findRequiredView(source, R.id.act_newsdetail_likeview, "method 'onViewClicked'");
    likeView = view;
    view.setOnClickListener(new LikeViewClick(target));
    // The down/up button is registered here and kept as downUpView for later listener removal.
    view = Utils.findRequiredView(source, R.id.act_newsdetail_btn_downup, "method 'onViewClicked'");
    downUpView = view;
    view.setOnClickListener(new BtnDownupClick(target));
    view = Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_comment_act_txt, "method 'onViewClicked'");
    commentActTxtView = view;
    view.setOnClickListener(new CommentActTxtClick(target));
    view = Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.act_newsdetail_btn_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new BtnShareClick(target));
    // ad_main is the only view whose clicks go to onStickyClicked.
    view = Utils.findRequiredView(source, R.id.ad_main, "method 'onStickyClicked'");
    adMainView = view;
    view.setOnClickListener(new StickyClick(target));

    // The error message is read once during binding. strErrorMsg keeps that text until something
    // else assigns it, and unbind does not reset it.
    Context context = source.getContext();
    target.strErrorMsg = context.getResources().getString(R.string.errorMsg);
  }

  /**
   * Clears state in a fixed order. The activity reference goes first, so a repeated call throws
   * IllegalStateException before touching anything. Next come the view fields the constructor set
   * on the target, and last each stored clickable view's listener and the stored reference. The
   * assignments here must mirror the constructor: a view field added there but not here stays set
   * on the activity after unbind.
   */
  @Override
  public final void unbind() {
    // The reference is copied into a local because the field is nulled on the next lines, before
    // the target's fields are cleared through it.
    NewsDetailActivityNew target = this.activity;
    // A second unbind stops here, because the first one already set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Only the target's fields are cleared. The views remain in their hierarchy and keep their
    // listeners until the block below.
    target.videoplayer = null;
    target.toolbar = null;
    target.toolbarBtnBack = null;
    target.toolbarBtnRefresh = null;
    target.toolbarTxtDownload = null;
    target.toolbarLyDownload = null;
    target.actNewsdetailTopMainPic = null;
    target.actNewsdetailTopImgPlay = null;
    target.actNewsdetailTopTxtTimeCount = null;
    target.actNewsdetailTopTxtTag = null;
    target.actNewsdetailTop = null;
    target.progress = null;
    target.actNewsdetailTxtError = null;
    target.actNewsdetailImgSource = null;
    target.actNewsdetailTxtSource = null;
    target.actNewsdetailTxtTime = null;
    target.actNewsdetailTxtClick = null;
    target.actNewsdetailTxtTitle = null;
    target.audioContainer = null;
    target.actNewsdetailWebview = null;
    target.actNewsdetailCommentTxtPolicy = null;
    target.actNewsdetailCommentActTxtCommentCount = null;
    target.actNewsdetailBtnBookmark = null;
    target.actNewsdetailBtnCommentRefresh = null;
    target.actNewsdetailCommentActive = null;
    target.actNewsdetailLLError = null;
    target.tvRefresh = null;
    target.actNewsdetailCommentBtnVoice = null;
    target.actNewsdetailCommentEtxt = null;
    target.actNewsdetailCommentBtnSend = null;
    target.actNewsdetailCommentTxtCount = null;
    target.actNewsdetailCommentLyCount = null;
    target.actNewsdetailCommentInactive = null;
    target.actNewsdetailLblLinkweb = null;
    target.newsDetailCommentEmpty = null;
    target.actNewsdetailAdsFrame = null;
    target.actNewsdetailAdsFrame2 = null;
    target.rvAds = null;
    target.tapsellAd1 = null;
    target.tapsellAd2 = null;
    target.tapsellSticky = null;
    target.rvAds2 = null;
    // The split views are nulled together with the typed fields. Being plain View fields makes no
    // difference to clearing them.
    target.actNewsdetailSplit04 = null;
    target.stickyAd = null;
    target.btnAdiveryStickyAction = null;
    target.adivery_close = null;
    target.actNewsdetailRelateRecycleview = null;
    target.actNewsdetailRelate = null;
    target.actNewsdetailSplit01 = null;
    target.actNewsdetailSplit02 = null;
    target.actNewsdetailSplit03 = null;
    target.actNewsdetailCommentRecycleview = null;
    target.actNewsdetailCommentFrame = null;
    target.actNewsdetailScrollview = null;
    target.progresses = null;
    target.actNewsdetailPlayProgress = null;
    target.actNewsdetailComment = null;
    target.act_newsdetail_seek = null;
    target.actNewsdetailAdsWeb = null;
    target.swiperefresh = null;
    target.act_newsdetail_like_act_txt_count = null;
    target.act_newsdetail_like_image = null;
    target.actNewsdetailKeys = null;
    target.actNewsdetailTxtTitle2 = null;
    target.actNewsdetailRefresh = null;
    target.webview = null;

    // Each pair detaches the listener, which drops that listener's reference to the activity, and
    // then nulls the stored view. The pairs are independent, so their order does not matter.
    this.toolbarBackView.setOnClickListener(null);
    this.toolbarBackView = null;
    this.toolbarRefreshView.setOnClickListener(null);
    this.toolbarRefreshView = null;
    this.toolbarDownloadView.setOnClickListener(null);
    this.toolbarDownloadView = null;
    this.mainPicView.setOnClickListener(null);
    this.mainPicView = null;
    this.commentPolicyView.setOnClickListener(null);
    this.commentPolicyView = null;
    this.bookmarkView.setOnClickListener(null);
    this.bookmarkView = null;
    this.commentRefreshView.setOnClickListener(null);
    this.commentRefreshView = null;
    this.commentVoiceView.setOnClickListener(null);
    this.commentVoiceView = null;
    this.commentSendView.setOnClickListener(null);
    this.commentSendView = null;
    this.linkWebView.setOnClickListener(null);
    this.linkWebView = null;
    // These six views have no field on the target. Clearing their listeners here is the only step
    // that releases them from the activity.
    this.commentView.setOnClickListener(null);
    this.commentView = null;
    this.likeView.setOnClickListener(null);
    this.likeView = null;
    this.downUpView.setOnClickListener(null);
    this.downUpView = null;
    this.commentActTxtView.setOnClickListener(null);
    this.commentActTxtView = null;
    this.shareView.setOnClickListener(null);
    this.shareView = null;
    // The sticky listener is cleared last. After this line every field of this object is null.
    this.adMainView.setOnClickListener(null);
    this.adMainView = null;
  }

  /**
   * Click listeners attached in the constructor. Each hands the clicked view to the target's
   * onViewClicked, except StickyClick, which calls onStickyClicked.
   */
  static final class ToolbarBtnBackClick extends butterknife.internal.DebouncingOnClickListener {
    /**
     * Strong reference to the activity. It stays reachable from the view for as long as the view
     * keeps this listener, which is why unbind sets each listener to null.
     */
    private final NewsDetailActivityNew target;

    /**
     * Built once per view in the binding constructor. The target passed in is the same object for
     * all sixteen listeners.
     */
    ToolbarBtnBackClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    /**
     * doClick is the hook DebouncingOnClickListener calls after its check. Its debounce flag is
     * shared by every DebouncingOnClickListener, so a second tap on any of these views before the
     * main thread re-enables it is ignored.
     */
    @Override
    public void doClick(View v) {
      // Passes the clicked view unchanged. Every class here except StickyClick makes this same
      // call, so the view is the only input the activity has to tell these buttons apart.
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the toolbar refresh button and stored as toolbarRefreshView. It forwards the view
   * to onViewClicked.
   */
  static final class ToolbarBtnRefreshClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    ToolbarBtnRefreshClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the download container, not to the download text. A tap on the text reaches this
   * listener only if the text does not consume the click itself.
   */
  static final class ToolbarLyDownloadClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    ToolbarLyDownloadClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the top main picture and stored as mainPicView.
   */
  static final class TopMainPicClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    TopMainPicClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the comment policy text and stored as commentPolicyView.
   */
  static final class CommentTxtPolicyClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    CommentTxtPolicyClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the bookmark button and stored as bookmarkView.
   */
  static final class BtnBookmarkClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    BtnBookmarkClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the comment refresh button, which is separate from the toolbar refresh button
   * handled by ToolbarBtnRefreshClick.
   */
  static final class CommentBtnRefreshClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    CommentBtnRefreshClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the comment voice button and stored as commentVoiceView.
   */
  static final class CommentBtnVoiceClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    CommentBtnVoiceClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the send control, which is a CustomTextView rather than an image.
   */
  static final class CommentBtnSendClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    CommentBtnSendClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the link label and stored as linkWebView.
   */
  static final class LblLinkwebClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    LblLinkwebClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the comment view, which has no field on the target. unbind reaches it through
   * commentView.
   */
  static final class CommentViewClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    CommentViewClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the like area at act_newsdetail_likeview, not to the like image or count fields.
   */
  static final class LikeViewClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    LikeViewClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the down/up button and stored as downUpView.
   */
  static final class BtnDownupClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    BtnDownupClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the comment action text, which has no target field and is stored only as
   * commentActTxtView.
   */
  static final class CommentActTxtClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    CommentActTxtClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached to the share button, which has no target field and is stored only as shareView.
   */
  static final class BtnShareClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    BtnShareClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.onViewClicked(v);
    }
  }

  /**
   * Attached only to ad_main. Unlike the others it calls onStickyClicked, which takes no
   * arguments.
   */
  static final class StickyClick extends butterknife.internal.DebouncingOnClickListener {
    private final NewsDetailActivityNew target;

    StickyClick(NewsDetailActivityNew target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      // The clicked view is dropped here, so onStickyClicked cannot inspect which view was tapped.
      // It relies on this listener being registered on ad_main alone.
      target.onStickyClicked();
    }
  }
}
