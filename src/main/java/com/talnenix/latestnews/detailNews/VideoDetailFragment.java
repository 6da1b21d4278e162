/*
 * Shows one video news item. onCreateView inflates the layout, wires the share, bookmark,
 * download, zoom and refresh controls, and starts an e1 on the thread-pool executor. That e1 is
 * kept in nda so that every refresh path and onDetach can cancel it before another starts. The
 * item key comes from the fragment arguments and is parsed to an int to obtain a k_2 through
 * newsItem.g(), which feeds sharing, copying, downloading and comments. Player callbacks toggle
 * the play button and action bar, scroll changes drive the swipe-refresh state and a one-time
 * comment load, and nda must be assigned before onResume, onPause or the player callbacks run,
 * since they read its fields without a null check.
 */
package com.talnenix.latestnews.detailNews;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDelegate;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.talnenix.akharinkhabar.R;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.assistance.i_2;
import com.talnenix.latestnews.assistance.o0;
import com.talnenix.latestnews.assistance.p_2;
import com.talnenix.latestnews.assistance.y;
import com.talnenix.latestnews.k.k_2;
import com.talnenix.latestnews.widgets.CustomScrollView;
import com.talnenix.latestnews.widgets.NoZoomControlWebView;
import com.malmstein.fenster.play.FensterVideoFragment;

import e.h.a.c.b_2;

import g.a.a.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoDetailFragment extends Fragment implements NewsDetailActivity.k_2, NewsDetailActivity.l_2, com.afollestad.easyvideoplayer.a_2 {

    public final static float PARALLAX_FACTOR = 0.6f;
    private static final String LinePkg = "com.twitter.android";
    private static final String Whatsapp = "com.whatsapp";
    private static final String Telegram = "org.telegram.messenger";
    private static final String GooglePluspkg = "com.google.android.apps.plus";
    /**
     * Static, so every instance shares it: onStarted sets it false, and onCompletion sets it true
     * once the video was prepared.
     */
    public static boolean complation;
    public boolean autoPlay = true;
    public e1 nda;
    public EasyVideoPlayer player;
    public static boolean is_webview_clicked = false;
    /**
     * Static, and reset to false in onCreateView, onDetach, onDestroy and onDestroyView; no line
     * here sets it to true.
     */
    public static boolean isLoadingComment = false;
    private ImageButton action_play;
    ImageButton btnShare, Refresh;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private int modeType;
    int Category;
    /**
     * Filled from cur.A in showcomment and passed to the comment task.
     */
    private int commentCount = 0;
    Bundle arguments;
    int height;
    private boolean isLoadingcommentshownfrom;
    private CustomScrollView scrollView;
    /**
     * Stays -1 until onEvent sees b() equal to 103, which makes it 1, or 104, which makes it 0.
     */
    private int isAdsActive = -1;
    private View actionbar, imgframe, downloadicon, downloadtext;
    /**
     * Set in onPrepared and never cleared here; onCompletion does nothing until it is true.
     */
    private boolean videoPrepared = false;
    /**
     * Read by both refresh paths through isIsloading; only setIsloading changes it, so its callers
     * decide whether a refresh may start.
     */
    private boolean isloading;
    private ImageView image;
    private TextView txtCurrentTime;
    private TextView txtTotalTime;
    private SeekBar videoProgress;
    private Drawable BackgroundDrawable;
    /**
     * Armed in onCreateView and by counteract_first_comment, and cleared by showcomment, so
     * reaching the bottom loads comments once per arming.
     */
    private boolean first_time_showing_comment;
    private Button moreComment;
    private HashMap<String, String> data;
    private DisplayMetrics metrics_;
    TextView moodCount;
    ZoomButtonsController zoomController;
    /**
     * Final and fixed at 1400 by the constructor; Isbodyshown below is flipped by the more row in
     * ExtendorCollapseNewsDetail.
     */
    private final int timebodyshow;
    private boolean Isbodyshown;

    private boolean isbookmark;
    private View rootView;
    private boolean nothaveimg;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so only
     * defaults are set here and state is read from the arguments in onCreate.
     */
    public VideoDetailFragment() {
        timebodyshow = 1400;
        Isbodyshown = false;
        // Holds 1 until FindViewByID replaces it with AppCompatDelegate's default night mode,
        // which every e1 then receives.
        modeType = 1;
    }

    @SuppressLint("NewApi")
    private void CopyToClipboard() {
        // Any failure, such as a non-numeric key making parseInt throw, goes to the catch, which
        // shows the error toast instead of copying.
        try {

            k_2 newsItem = new k_2();
            // A key of "123" sets g to 123, and newsItem.g() then yields the k_2 whose body p is
            // copied.
            newsItem.g = Integer.parseInt(arguments.getString("key"));
            k_2 cur = newsItem.g();

            final String App_name = getString(R.string.app_name) + " : ";

            String url = arguments.getString("Url");
            String title = arguments.getString("title");
            String PersianDate = getString(R.string.publish_date) + ": " + arguments.getString("PublishTime");

            int sdk = android.os.Build.VERSION.SDK_INT;
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds the app name, the title, the publish line, the body run through
            // Html.fromHtml and the URL, each on its own line, with the bare app name as the
            // label.
            ClipData clip = ClipData.newPlainText(getString(R.string.app_name), App_name + title + " \n" + PersianDate + " \n" + Html.fromHtml(cur.p) + "\n" + url);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(getActivity(), getResources().getString(R.string.copyclipboard), Toast.LENGTH_SHORT).show();
            //send track to analytics
            p_2.a(getActivity(), getString(R.string.ga_detail_news), getString(R.string.ga_detail_clipboard), title);
        } catch (Exception ex) {
            Toast.makeText(getActivity(), getResources().getString(R.string.error_copyclipboard), Toast.LENGTH_SHORT).show();

        }
    }

    private void DownloadClick() {
        k_2 newsItem = new k_2();
        newsItem.g = Integer.parseInt(arguments.getString("key"));
         k_2 cur = newsItem.g();

        String title = cur.j;
        String onvan = cur.L;
        // The extension defaults to .mp3 and becomes .mp4 only when cur.h() returns true. Title
        // cur.j, cur.L, the extension, the imgurl argument and cur.j() are then handed to a new y.
        String ext = ".mp3";
        if (cur.h()) {
            ext = ".mp4";
        }
        new y(getActivity(), title, onvan, ext, arguments.getString("imgurl"), cur.j());
    }

    /**
     * Each tap on the more row flips between collapsed and expanded and records the new state in
     * Isbodyshown. o0.a receives the scroll parent on every tap, before the branch runs.
     */
    private void ExtendorCollapseNewsDetail(final View scrollparent) {
        final View more = rootView.findViewById(R.id.newsdetail_rl_more);

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int h = v.getHeight();
                o0.a(scrollparent);
                if (Isbodyshown) {
                    ((ImageButton) rootView.findViewById(R.id.collapse)).setImageResource(R.drawable.ic_down);
                    ((TextView) rootView.findViewById(R.id.newsdetail_txt_more)).setText(R.string.newsdetail_txt_more);
                    Isbodyshown = false;
                    // The scroll back to the top is posted to the scroll view's queue so it runs
                    // after the current click, and any exception from it is swallowed.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                scrollView.smoothScrollTo(0, 0);
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });

                } else {
                    ((ImageButton) rootView.findViewById(R.id.collapse)).setImageResource(R.drawable.ic_up);
                    ((TextView) rootView.findViewById(R.id.newsdetail_txt_more)).setText(R.string.newsdetail_txt_no_more);
                    // Expanding only swaps the icon and the label; unlike collapsing, it does not
                    // scroll.
                    Isbodyshown = true;
                }

            }
        });
    }

    /**
     * Must run after onCreateView assigns downloadicon, downloadtext and mSwipeRefreshLayout,
     * because it attaches listeners to the first two and the scroll callback uses the third.
     * initVideo runs first so that player exists when a refresh later builds an e1.
     */
    private void FindViewByID() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // This value is passed to every e1 this fragment creates.
        modeType = AppCompatDelegate.getDefaultNightMode();
        initVideo(rootView);
        btnShare = (ImageButton) rootView.findViewById(R.id.btnShare);
        Refresh = (ImageButton) rootView.findViewById(R.id.refresh);

        btnShare.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        scrollView = (CustomScrollView) rootView.findViewById(R.id.scrollparent);
        imgframe = rootView.findViewById(R.id.image_frame);
        image = (ImageView) rootView.findViewById(R.id.newsimage);
        action_play = (ImageButton) rootView.findViewById(R.id.action_play);
        scrollView.setOnScrollChangedListener(new CustomScrollView.a_2() {
            @SuppressLint("NewApi")
            @Override
            public void a(NestedScrollView who, int l, int t, int oldl, int oldt) {
                // Swipe-to-refresh is enabled only while the view is scrolled to the very top, so
                // pulling down in the middle of the article scrolls instead of refreshing.
                if (who.getScrollY() == 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
                // The bottom is reached when the last child's bottom equals scrollY plus the view
                // height. For example, a bottom of 3000, a height of 1000 and a scrollY of 2000
                // give 0, so comments load if first_time_showing_comment is still true.
                int top = who.getChildAt(who.getChildCount() - 1).getBottom();
                int height = who.getHeight();
                if ((top - (who.getScrollY() + height)) == 0 && first_time_showing_comment) {
                    showcomment();
                }

                // Only moves of more than 10 pixels post anything. With t=130 and oldt=100, 120 >
                // 100 posts i_2(0.1, 2); with t=85 and oldt=100, 95 < 100 posts i_2(0.1, 1).
                if (t - 10 > oldt)
                    c_2.b().a(new i_2(0.1, 2));
                else if (t + 10 < oldt)
                    c_2.b().a(new i_2(0.1, 1));


            }
        });

        ((ImageButton) rootView.findViewById(R.id.backbtn)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The back button just delegates to the activity's own back handling.
                        getActivity().onBackPressed();
                    }
                });

        Refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a load is flagged, the spinner is switched off and nothing starts. Otherwise
                // the old nda is cancelled before a new one replaces it, so at most one tracked
                // task is live at a time.
                if (!isIsloading()) {
                    mSwipeRefreshLayout.setRefreshing(true);

                    if (nda != null) {
                        nda.cancel(true);
                    }
                    // Unlike onCreateView, this call passes the swipe layout instead of null.
                    nda = new e1().a(action_play, player, findVideoFragment(), modeType, scrollView, VideoDetailFragment.this, rootView, arguments.getString("key"), mSwipeRefreshLayout, Category, image, actionbar, BackgroundDrawable);

                    int sdkVersion = Build.VERSION.SDK_INT;
                    nda.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    //send track to analytics
                    p_2.a(getActivity(), getString(R.string.ga_detail_news), getString(R.string.ga_refresh_btn), "");
                }
                else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // The icon and the text below both run the same DownloadClick.
        downloadicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadClick();
            }
        });

        downloadtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadClick();
            }
        });
    }

    /**
     * Strips markup in a fixed order; returns null unchanged. Example: "<p>a&amp;b</p>" becomes "
     * a&amp;b " after the tag pass, then " a b " once "&amp;" is replaced.
     */
    public static String Htmlkon(String text) {
        if (text != null) {
            String tagPattern = "<(.*?)\\>"; // Remove Tags
            String nextLinePattern = "<(.*?)\\\n"; // Remove Next Line
            // Dot does not match a newline, so a tag broken by a line break escapes the first
            // pass. The second pass turns "<br\ntext" into " text".
            String leadingPattern = "(.*?)\\>"; // Remove any thing before >
            String nbspPattern = "&nbsp;"; // remove &nbsp;
            String ampPattern = "&amp;";

            // The replacements run in order: tags first, then unclosed tags up to a newline, then
            // only the first remaining run ending in '>', so "abc> def" becomes "  def".
            text = text.replaceAll(tagPattern, " ");
            text = text.replaceAll(nextLinePattern, " ");
            text = text.replaceFirst(leadingPattern, " ");
            text = text.replaceAll(nbspPattern, " ");
            text = text.replaceAll(ampPattern, " ");
        }
        // Null input comes back as null.
        return text;
    }

    /**
     * Chooses the share route by substring match on the package name it was built with; the second
     * constructor argument is not stored.
     */
    private class ShareClickListener implements View.OnClickListener {
        private String packageName;

        ShareClickListener(String packageName, Object o) {
            this.packageName = packageName;
        }


        @Override
        public void onClick(View v) {
            String title;
            try {
                k_2 newsItem = new k_2();
                newsItem.g = Integer.parseInt(arguments.getString("key"));
                k_2 cur = newsItem.g();

                String App_name = getString(R.string.app_name) + " : ";
                String url = arguments.getString("Url");
                title = arguments.getString("title");
                String PersianDate = getString(R.string.publish_date) + ": " + arguments.getString("PublishTime");
                // The Telegram and LinePkg routes send the same text through o0.a, "email" copies
                // to the clipboard instead, and a name matching none of the four does nothing.
                if (packageName.contains(Telegram)) {
                    o0.a(packageName, App_name + title + " \n" + PersianDate + " \n" + url, getActivity());
                } else if (packageName.contains(Whatsapp)) {
                    // When com.talnenix.latestnews.j.a_2.a returns true, the news image is
                    // inserted into MediaStore and shared with a text that omits the date.
                    // Otherwise the plain-text route is used.
                    if (com.talnenix.latestnews.j.a_2.a(getActivity())) {
                        String uri = getUriImage(cur);
                        share_google_plus(Uri.parse(uri), "image/jpg", App_name + title + "\n" + url, Whatsapp, false);
                    } else {
                        o0.a(packageName, App_name + title + " \n" + PersianDate + " \n" + url, getActivity());
                    }
                } else if (packageName.contains("email")) {
                    CopyToClipboard();
                } else if (packageName.contains(LinePkg)) {
                    o0.a(packageName, App_name + title + " \n" + PersianDate + " \n" + url, getActivity());
                }
            } catch (Exception ex) {
                // This also catches failures from parseInt and from the MediaStore insert in
                // getUriImage(k_2).
                Toast.makeText(getActivity(), getResources().getString(R.string.error_send), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each tap on the main share button inserts the current image into MediaStore. getUriImage
     * returns null on failure, and that null is passed on in place of a parsed Uri.
     */
    private void Share() {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = getUriImage();
                o0.a(getActivity(), arguments.getString("key"), uri == null ? null : Uri.parse(uri));

            }
        });
    }

    /**
     * Inserts the newsimage drawing cache with the key as title and cur.j as description. It has
     * no catch, so any exception reaches ShareClickListener's catch.
     */
    private String getUriImage(k_2 cur) {
        Bitmap bitmap;
        ImageView item = (ImageView) rootView.findViewById(R.id.newsimage);
        bitmap = item.getDrawingCache();
        return MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, arguments.getString("key"), cur.j);
    }

    /**
     * Density is cast to int before multiplying, so 10 dp gives 30 at a density of 3.0 but 10 at
     * 1.5.
     */
    private int getdensity(int dp) {
        float density = getResources().getDisplayMetrics().density;
        int resault = dp * (int) density;
        return resault;

    }

    /**
     * Posts one check 4000 ms later on a Handler for the current thread's looper. Each call queues
     * its own check, and the controls hide only if player.c() is true when that check runs.
     */
    private void hideControlsDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player.c()) {
                    player.a();
                    actionbar.setVisibility(View.GONE);
                    action_play.setVisibility(View.GONE);
                }

            }
        }, 4000);
    }


    /**
     * Hands this fragment, as the a_2 listener, to player.a, then calls b, c, j and e on the
     * player, the last with the playerBgColor resource.
     */
    private void initVideo(View v) {
        player = (EasyVideoPlayer) v.findViewById(R.id.player);
        player.a(this);
        player.b(0);
        player.c(3);
        player.j();
        player.e(R.color.playerBgColor);
    }

    /**
     * Returns null in every case, so each e1 receives null for its FensterVideoFragment argument.
     */
    private FensterVideoFragment findVideoFragment() {
        return null;
    }

    /**
     * Uses the same cancel-then-replace sequence as the refresh button, with the key passed in h
     * and the ga_refresh label.
     */
    private void refreshAsync(String h) {
        if (nda != null) {
            nda.cancel(true);
        }
        nda = new e1().a(action_play, player, findVideoFragment(), modeType, scrollView, VideoDetailFragment.this, rootView, h, mSwipeRefreshLayout, Category, image, actionbar, BackgroundDrawable);

        int sdkVersion = Build.VERSION.SDK_INT;
        nda.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        //send track to analytics
        p_2.a(getActivity(), getString(R.string.ga_detail_news), getString(R.string.ga_refresh), "");
    }

    /**
     * Returns true only when player.f() was true, and in that case it shrinks the player before
     * returning.
     */
    public boolean isFullScreen() {
        if (player.f()) {
            setVideoMinScreen();
            return true;
        } else return false;
    }

    /**
     * Stretches the player to fill its FrameLayout and posts i_2(0.1, 2). When nda.t0 is true, the
     * player's last child is stretched as well, so nda must already be set.
     */
    private void setVideoFullScreen() {
        player.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));//you can apply margins here too
        c_2.b().a(new i_2(0.1, 2));
        player.b(true);
        if (nda.t0) {
            player.getChildAt(player.getChildCount() - 1).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }


    }

    /**
     * Sets the height on the player's current layout params to 40 percent of o0.a for the
     * activity, so 1920 gives 768, then calls player.b(false), where full screen passes true.
     */
    private void setVideoMinScreen() {
        android.view.ViewGroup.LayoutParams vid_params = player.getLayoutParams();
        vid_params.height = (int) (o0.a((Context) getActivity()) * 0.4);
        player.b(false);


    }


    @Override
    public void onClickVideoFrame(EasyVideoPlayer player) {
        // The icon shows pause only when player.d() is true and nda.t0 is false. Then player.c()
        // decides: if true, player.a() runs and the controls hide; if false, player.j() runs and
        // the controls show. The play button stays hidden while nda.t0 is true, and a hide check
        // is scheduled either way.
        if (player.d() && !nda.t0)
            action_play.setImageResource(R.drawable.movie_pause);
        else
            action_play.setImageResource(R.drawable.ic_music_player_play);
        if (player.c()) {
            player.a();
            actionbar.setVisibility(View.GONE);
            action_play.setVisibility(View.GONE);
        } else {
            player.j();
            if (!nda.t0)
                action_play.setVisibility(View.VISIBLE);
            actionbar.setVisibility(View.VISIBLE);
        }
        hideControlsDelay();
    }

    /**
     * Clears the shared completion flag, hides the still image, sets the pause icon and calls
     * player.b(). It posts i_2(0.1, 0.1, 1) unless nda.t0 is true.
     */
    @Override
    public void onStarted(EasyVideoPlayer player) {
        complation = false;
        image.setVisibility(View.GONE);
        action_play.setImageResource(R.drawable.movie_pause);
        player.b();


        if (!nda.t0)
            c_2.b().a(new i_2(0.1, 0.1, 1));
        hideControlsDelay();
    }

    /**
     * Posts i_2(0.1, 0.1, 0) and shows the action bar; the play button is shown only when nda.t0
     * is false.
     */
    @Override
    public void onPaused(EasyVideoPlayer player) {
        c_2.b().a(new i_2(0.1, 0.1, 0));
        action_play.setImageResource(R.drawable.ic_music_player_play);
        if (!nda.t0)
            action_play.setVisibility(View.VISIBLE);
        actionbar.setVisibility(View.VISIBLE);
    }

    /**
     * This and the other empty callbacks below exist because the listener interface requires them;
     * they take no action.
     */
    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
        // This is the only place that sets videoPrepared, which gates onCompletion.
        videoPrepared = true;
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onClickMinScreen(EasyVideoPlayer player) {
        setVideoMinScreen();

    }

    @Override
    public void onClickFullScreen(EasyVideoPlayer player) {
        setVideoFullScreen();
    }

    @Override
    public void onClickRePlay(EasyVideoPlayer player, Uri uri) {
        this.player.l();
        this.player.b();

    }

    public void onClickRePlay(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    /**
     * Runs only after the video was prepared and while nda.t0 is false. It sets the shared
     * completion flag, shows the action bar, calls player.k and posts the same i_2(0.1, 0.1, 0)
     * that onPaused posts.
     */
    @Override
    public void onCompletion(EasyVideoPlayer player) {
        if (videoPrepared && !nda.t0) {
            if (videoPrepared) {
                complation = true;
                actionbar.setVisibility(View.VISIBLE);
                player.k();
                c_2.b().a(new i_2(0.1, 0.1, 0));
            }
        }
    }

    /**
     * In portrait, the still image and the player are both resized to 0.4 times o0.a and
     * player.b(false) is called. Any other orientation sets the image to 0.6 times and goes full
     * screen; with 1080 these heights are 432 and 648.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            android.view.ViewGroup.LayoutParams vid_params = image.getLayoutParams();
            vid_params.height = (int) (o0.a((Context) getActivity()) * 0.4);
            vid_params = player.getLayoutParams();
            vid_params.height = (int) (o0.a((Context) getActivity()) * 0.4);
            player.b(false);
        } else {
            android.view.ViewGroup.LayoutParams vid_params = image.getLayoutParams();
            vid_params.height = (int) (o0.a((Context) getActivity()) * 0.6);
            setVideoFullScreen();

        }

    }

    /**
     * Does the same insert as the overload but uses the key as both title and description, and
     * returns null on any exception.
     */
    private String getUriImage() {
        Bitmap bitmap;
        try {
            ImageView item = (ImageView) rootView.findViewById(R.id.newsimage);
            bitmap = item.getDrawingCache();
            return MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, arguments.getString("key"), arguments.getString("key"));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Arguments are cached here and read by almost every method; the metrics object is created
     * empty and nothing in this class fills it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        metrics_ = new DisplayMetrics();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // A missing category falls back to "0", so Category becomes 0. A non-numeric value
            // throws into the outer catch before the layout is inflated.
            Category = Integer.parseInt(arguments.getString("category") != null ? arguments.getString("category") : "0");

            first_time_showing_comment = true;
            isLoadingComment = false;

            isbookmark = arguments.getBoolean("IsBookmark");
            AppContext.a.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);

            rootView = inflater.inflate(R.layout.video_detail, container, false);

            BackgroundDrawable = rootView.getResources().getDrawable(R.drawable.round_actionbar);


            // The background starts fully transparent except in category 28, where its alpha is
            // left unchanged; e1 receives this drawable.
            if (BackgroundDrawable != null) {
                if (!getFakeCat().contentEquals("28"))
                    BackgroundDrawable.setAlpha(0);
            }

            actionbar = rootView.findViewById(R.id.actionbar);
            downloadicon = rootView.findViewById(R.id.downloadbtn);
            downloadtext = rootView.findViewById(R.id.download_text);
            // Hides the iconLayout and the center view from the inflated layout.
            rootView.findViewById(R.id.iconLayout).setVisibility(View.GONE);

            rootView.findViewById(android.support.design.R.id.center).setVisibility(View.GONE);

            moreComment = (Button) rootView.findViewById(R.id.morecomment);

            mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.Green, R.color.Blue);
            // The spinner's end offset is 50 times AppContext.d(), so a value of 2.0 gives 100.
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) (50 * AppContext.d()));
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Uses the same guard as the refresh button: while a load is flagged, the pull
                    // only turns the spinner off.
                    if (!isIsloading()) {
                        refreshAsync(arguments.getString("key"));
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });


            // Views must exist before the e1 is built, since it receives the player, scroll view,
            // image and play button looked up there; this first e1 gets null for the swipe layout.
            FindViewByID();

            // Cancels any e1 left from an earlier view of this same instance before a new one is
            // started.
            if (nda != null) nda.cancel(true);

            nda = new e1().a(
                    action_play,
                    player,
                    findVideoFragment(),
                    modeType, scrollView, this, rootView, arguments.getString("key"),
                    null, Category, image, actionbar, BackgroundDrawable);

            int sdkVersion = Build.VERSION.SDK_INT;
            nda.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            Share();

            // Buttons are bound by id: viber uses the Telegram constant, whatsapp the Whatsapp
            // constant, email the "email" route and gplus the LinePkg constant.
            ImageButton viber = (ImageButton) rootView.findViewById(R.id.viber);
            viber.setOnClickListener(new VideoDetailFragment.ShareClickListener(Telegram, null));
            ImageButton whatsApp = (ImageButton) rootView.findViewById(R.id.whatsapp);
            whatsApp.setOnClickListener(new VideoDetailFragment.ShareClickListener(Whatsapp, null));
            ImageButton email = (ImageButton) rootView.findViewById(R.id.email);
            email.setOnClickListener(new VideoDetailFragment.ShareClickListener("email", null));
            ImageButton line = (ImageButton) rootView.findViewById(R.id.gplus);
            line.setOnClickListener(new VideoDetailFragment.ShareClickListener(LinePkg, null));

            LinearLayout comment_layout = (LinearLayout) rootView.findViewById(R.id.comment_layout);

            ImageView comment = (ImageView) rootView.findViewById(R.id.comment);
            comment.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);


            // zoom
            View contrl = rootView.findViewById(R.id.zoomCtrl);
            // The zoom buttons are anchored to the zoomCtrl view and dismiss themselves
            // automatically.
            zoomController = new ZoomButtonsController(contrl);
            zoomController.setAutoDismissed(true);
            zoomController.getContainer();

            final NoZoomControlWebView webView = (NoZoomControlWebView) rootView.findViewById(R.id.newsdetail);
            ExtendorCollapseNewsDetail(webView);
            // Each finger lift on the web view shows the zoom buttons. Returning false leaves the
            // touch for the web view to handle as usual.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        zoomController.setVisible(true);

                    }
                    return false;
                }
            });

            zoomController.setOnZoomListener(new ZoomButtonsController.OnZoomListener() {
                public void onZoom(boolean zoomIn) {
                    WebSettings webSettings = webView.getSettings();
                    if (zoomIn) {
                        // Above ICE_CREAM_SANDWICH, each tap changes text zoom by 5, so 100
                        // becomes 105. Older versions step one TextSize level, and LARGEST has no
                        // case, so zooming in from it changes nothing.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            webSettings.setTextZoom(webSettings.getTextZoom() + 5);
                        } else {
                            WebSettings.TextSize current = webSettings.getTextSize();
                            switch (current) {
                                case SMALLEST:
                                    webSettings.setTextSize(WebSettings.TextSize.SMALLER);
                                    break;
                                case SMALLER:
                                    webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                                    break;
                                case NORMAL:
                                    webSettings.setTextSize(WebSettings.TextSize.LARGER);
                                    break;
                                case LARGER:
                                    webSettings.setTextSize(WebSettings.TextSize.LARGEST);
                                    break;
                            }
                        }
                    } else {
                        // Zooming out mirrors zooming in: 100 becomes 95, and SMALLEST has no case
                        // on older versions.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            webSettings.setTextZoom(webSettings.getTextZoom() - 5);
                        } else {
                            WebSettings.TextSize current = webSettings.getTextSize();
                            switch (current) {
                                case SMALLER:
                                    webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
                                    break;
                                case NORMAL:
                                    webSettings.setTextSize(WebSettings.TextSize.SMALLER);
                                    break;
                                case LARGER:
                                    webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                                    break;
                                case LARGEST:
                                    webSettings.setTextSize(WebSettings.TextSize.LARGER);
                                    break;
                            }
                        }
                    }
                }

                public void onVisibilityChanged(boolean visible) {
                }
            });


            comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scroll is posted so it runs after the click. When the comment layout's
                    // bottom is 0 or less, it is skipped.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                View moreLayout = (View) rootView.findViewById(R.id.commentlayout);
                                int y = moreLayout.getBottom();
                                if (y > 0)
                                    scrollView.scrollTo(0, y);
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });
                }
            });


            FrameLayout imageframe = (FrameLayout) rootView.findViewById(R.id.image_frame);

            LinearLayout bookmark_layout = (LinearLayout) rootView.findViewById(R.id.bookmark_layout);
            ImageView btnbookmark = (ImageView) rootView.findViewById(R.id.btnbookmark_news);
            k_2 newsitem = new k_2();
            // The bookmark icon is tinted red when newsitem.a returns true for this key, and uses
            // the icons colour otherwise.
            if (newsitem.a(arguments.getString("key"))) {
                btnbookmark.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            } else {
                btnbookmark.setColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC_ATOP);
            }

            // When nda.t has at least two characters, the bookmark listener also receives the name
            // of the File that o0.d builds from it under b_2.b's path. Otherwise it gets only the
            // key and the button.
            if (nda.t != null && nda.t.length() >= 2) {
                File storagePath = b_2.b(AppContext.a);
                File file_path = o0.d(nda.t, storagePath.getAbsolutePath());
                bookmark_layout.setOnClickListener(new com.talnenix.latestnews.others.a_2(arguments.getString("key"), btnbookmark, file_path.getName()));
            } else {
                bookmark_layout.setOnClickListener(new com.talnenix.latestnews.others.a_2(arguments.getString("key"), btnbookmark));
            }

        } catch (Exception e) {
            // Any failure above is only printed, and whatever rootView holds at that point is
            // returned.
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Category as a string, which onCreateView compares with "28".
     */
    public String getFakeCat() {
        try {
            return String.valueOf(Category);
        } catch (Exception ex) {
            return "-10";
        }
    }

    /**
     * Hands this fragment to c_2.b().b here, while onStop passes it to c_2.b().c. Exceptions from
     * super.onStart or that call are printed, not thrown.
     */
    @Override
    public void onStart() {
        try{
            super.onStart();
            c_2.b().b(this);}catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * nda.j0 is false while resumed and set true in onPause; both read nda without a null check.
     */
    @Override
    public void onResume() {
        super.onResume();
        nda.j0 = false;
    }

    /**
     * Builds a ShareCompat send intent with the stream, text and type, grants read access to the
     * stream and targets pkg. If startActivity throws, for example because no app handles the
     * intent, error_send is shown, followed by line_error or whatsapp_error depending on isline.
     */
    private void share_google_plus(Uri uri, String type, String filename, String pkg, boolean isline) {
        Intent shareIntent;
        try {
            shareIntent = ShareCompat.IntentBuilder.from(getActivity()).setStream(uri).setText(filename).setType(type).getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setPackage(pkg);
            startActivity(shareIntent);
            if (isline)
                //send track to analytics
                p_2.a(getActivity(), getString(R.string.ga_detail_news), getString(R.string.ga_detail_line), filename);
        } catch (Exception ex) {
            Toast.makeText(getActivity(), getResources().getString(R.string.error_send), Toast.LENGTH_SHORT).show();
            if (isline)
                Toast.makeText(getActivity(), getResources().getString(R.string.line_error), Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getActivity(), getResources().getString(R.string.whatsapp_error), Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Marks nda.j0 and calls player.g() only when the player was found.
     */
    @Override
    public void onPause() {
        super.onPause();
        nda.j0 = true;
        if (player != null) {
            player.g();
        }
    }

    /**
     * Cancelling nda here means a load still running after the fragment leaves its activity is
     * told to stop.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (zoomController != null) {
            zoomController.setVisible(false);
        }
        isLoadingComment = false;
        if (nda != null) {
            nda.cancel(true);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        c_2.b().c(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (zoomController != null) {
            zoomController.setVisible(false);
        }
        isLoadingComment = false;
    }

    /**
     * Also resets nda.t0 to false, so nda must still be set when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (zoomController != null) {
            zoomController.setVisible(false);
        }
        isLoadingComment = false;
        nda.t0 = false;
    }

    /**
     * Goes back one page in the web view's history if there is one; errors are ignored.
     */
    private void webviewgoback() {
        try {
            WebView wb = (WebView) rootView.findViewById(R.id.newsdetail);
            if (wb.canGoBack()) {
                wb.goBack();
            }
        } catch (Exception ex) {
        }

    }

    public void webviewcorrector() {
        webviewgoback();
    }

    /**
     * Arms a one-shot request; the next counteract_first_comment call consumes it and re-arms
     * first_time_showing_comment.
     */
    public void setcommentfirst() {
        isLoadingcommentshownfrom = true;
    }

    /**
     * Does nothing unless setcommentfirst ran since the last call, so repeated calls re-arm the
     * comment load only once.
     */
    public void counteract_first_comment() {
        if (isLoadingcommentshownfrom) {
            this.first_time_showing_comment = true;
            isLoadingcommentshownfrom = false;
        }

    }

    public boolean isIsloading() {
        return isloading;
    }

    public void setIsloading(boolean isloading) {
        this.isloading = isloading;
    }

    /**
     * Looks up the item again by key to obtain its comment count, then starts the comment task
     * with the scroll view and the more button.
     */
    public void showcomment() {
        try {

            k_2 newsItem = new k_2();
            newsItem.g = Integer.parseInt(arguments.getString("key"));
            k_2 cur = newsItem.g();

            commentCount = cur.A;
            // The flag is cleared before the task starts, so bottom hits that arrive during
            // loading do not start another one.
            this.first_time_showing_comment = false;

            AsyncTask<String, String, com.talnenix.latestnews.c.a_2<ArrayList<HashMap<String, String>>>> LCM = new com.talnenix.latestnews.comment.i_2(commentCount, rootView, arguments.getString("key"), 0, String.valueOf(cur.h), true, moreComment, scrollView);
            int sdkVersion = android.os.Build.VERSION.SDK_INT;
            LCM.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Event Bus
     **/

    public void onEvent(com.talnenix.latestnews.assistance.e1 event) {

        // Only these values of b() and d() are acted on; nothaveimg is only ever set to true here.
        if (event.b() == 1)
            nothaveimg = true;

        // When d() is 1, the running nda is cancelled; the checks below still run for the same
        // event.
        if (event.d() == 1) {
            if (nda != null)
                nda.cancel(true);
        }
        // When d() is 213, the spinner is turned on. The else-if below belongs to this check, so a
        // d() of 1 can also reach it.
        if (event.d() == 213)
            mSwipeRefreshLayout.setRefreshing(true);

        // For any other event, while the layout is shown and no load is running, the spinner is
        // turned off on the next frame.
        else if (mSwipeRefreshLayout.isShown() && !isIsloading()) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mSwipeRefreshLayout.setRefreshing(false);
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        }
        // b() values 103 and 104 set isAdsActive to 1 and 0; any other value leaves it unchanged.
        if (event.b() == 103 || event.b() == 104) {
            if (event.b() == 103)
                isAdsActive = 1;
            else
                isAdsActive = 0;
        }

    }

    /**
     * Returns null until onCreateView has inflated the layout.
     */
    public View GetConvertView() {
        return rootView;

    }

    public String GetCurrentKey() {
        return arguments.getString("key");
    }

    /**
     * Returns the object created in onCreate, which this class never fills.
     */
    public DisplayMetrics getMetrics_() {
        return metrics_;
    }

}
