/*
 * Shows one news item's detail screen in a fragment. onCreateView picks a layout by category and
 * night mode, and wires the scroll, refresh, share, zoom, comment, gallery and bookmark controls.
 * It then starts an r task on the thread pool with the article key. The argument Bundle (keys
 * "key", "title", "Url", "PublishTime", "category", "imgurl", "IsBookmark") is stored in onCreate
 * and read by almost every handler, so onCreate must run first. The isloading flag, set from
 * outside through setIsloading, gates manual and swipe refreshes, and detailTask is cancelled
 * before each replacement and on detach. Comment loading starts when the scroll reaches the very
 * bottom, and only while first_time_showing_comment is true.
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
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.activities.GalleryActivity;
import com.talnenix.latestnews.assistance.e1;
import com.talnenix.latestnews.assistance.i_2;
import com.talnenix.latestnews.assistance.o0;
import com.talnenix.latestnews.assistance.p_2;
import com.talnenix.latestnews.assistance.y;
import com.talnenix.latestnews.k.k_2;
import com.talnenix.latestnews.widgets.CustomScrollView;
import com.talnenix.latestnews.widgets.NoZoomControlWebView;

import e.h.a.c.b_2;

import g.a.a.c_2;

import ir.sadadpsp.paymentmodule.R;

import java.io.File;

public class NewsDetailFragment extends Fragment implements
        NewsDetailActivity.k_2, NewsDetailActivity.l_2 {
    /**
     * Fraction of the scroll offset applied to the header image frame as a Y translation, so the
     * image moves slower than the content; a scroll of t = 100 moves the frame 60 pixels.
     */
    public final static float PARALLAX_FACTOR = 0.6f;
    /**
     * The package names below are matched with contains() in ShareClickListener to choose a share
     * route.
     */
    private final static String Telegram = "org.telegram.messenger";
    /**
     * Holds the twitter package; onCreateView passes this constant for the gplus button, so that
     * button follows the com.twitter.android branch.
     */
    private final static String LinePkg = "com.twitter.android";
    private final static String Whatsapp = "com.whatsapp";
    private final static String GooglePluspkg = "com.google.android.apps.plus";
    private final int timebodyshow = 1400;
    /**
     * Copied from model.A in showcomment and handed to the comment task as its count.
     */
    public int commentCount = 0;
    /**
     * Category is parsed from the "category" argument, with 0 when it is absent; the value 28
     * selects the other layout pair and turns off the fading action bar and parallax.
     */
    int height, Category;
    Bundle arguments;
    private CustomScrollView sv;
    ImageButton btnShare, Refresh, btnMode;
    private View actionbar, downloadicon, downloadtext;
    TextView moodCount;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ZoomButtonsController zbc;
    private DisplayMetrics metrics_;
    private boolean isbookmark;
    private Drawable BackgroundDrawable;
    /**
     * The one live r task. Every path that starts a new one first cancels this one with
     * cancel(true), so two loads never run side by side from this fragment.
     */
    private r detailTask;
    private View imgframe, convertview;
    private ImageView image;
    /**
     * Tracks whether the body is expanded; flipped on each click of the more row and read to
     * choose the icon, label and scroll behaviour.
     */
    private boolean Isbodyshown = false;
    private Button moreComment;
    /**
     * True until showcomment runs. It is re-armed only through counteract_first_comment, and only
     * after setcommentfirst has been called.
     */
    private boolean first_time_showing_comment;
    /**
     * Stays -1 until an e1 event with b() of 103 (sets 1) or 104 (sets 0) arrives.
     */
    private int isAdsActive = -1;
    /**
     * Set by setcommentfirst and consumed by counteract_first_comment, which clears it after one
     * use.
     */
    private boolean isLoadingcommentshownfrom;
    /**
     * The default night mode captured in FindViewByID; refresh tasks receive this value, while the
     * first task gets the value read in onCreateView.
     */
    private int modeType = 1;
    /**
     * Set only to true here, by an event with b() of 1; once set, the scroll listener stops fading
     * the action bar and moving the image.
     */
    private boolean nothaveimg;
    /**
     * Read by isIsloading to refuse a refresh while a load is running; only setIsloading writes
     * it.
     */
    private boolean isloading;

    public static boolean is_webview_clicked = false;
    /**
     * Static, so it is shared by every instance; reset to false on view creation, destroy, view
     * destroy and detach.
     */
    public static boolean isLoadingComment = false;


    public NewsDetailFragment() {
    }

    /**
     * Builds plain text "app name : title", the publish date, the body from model.p rendered with
     * Html.fromHtml, and the URL, each on its own line. It puts the text on the clipboard, shows a
     * toast and calls p_2.a with the title. Any exception, such as a missing or non-numeric key,
     * shows the error toast instead.
     */
    @SuppressLint("NewApi")
    private void CopyToClipboard() {
        try {
            k_2 data = new k_2();
            // data.g must be set before data.g() is called; Integer.parseInt throws on a null or
            // non-numeric key, which lands in the catch below.
            data.g = Integer.parseInt(arguments.getString("key"));
            k_2 model = data.g();
            String appname = getString(R.string.app_name) + " : ";
            String url = arguments.getString("Url");
            String title = arguments.getString("title");
            String publish_date = getString(
                    com.talnenix.akharinkhabar.R.string.publish_date)
                    + ": " + arguments.getString("PublishTime");

            ClipboardManager clipboard = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(
                    getString(R.string.app_name), appname + title + " \n"
                            + publish_date + " \n"
                            + Html.fromHtml(model.p) + "\n" + url);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(
                    getActivity(),
                    getResources().getString(
                            com.talnenix.akharinkhabar.R.string.copyclipboard),
                    Toast.LENGTH_SHORT).show();
            p_2.a(getActivity(),
                    getString(com.talnenix.akharinkhabar.R.string.ga_detail_news),
                    getString(com.talnenix.akharinkhabar.R.string.ga_detail_clipboard),
                    title);
        } catch (Exception e) {
            Toast.makeText(
                    getActivity(),
                    getResources().getString(
                            com.talnenix.akharinkhabar.R.string.error_copyclipboard),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Has no try/catch, so a bad key or a failure in y's constructor escapes into the click
     * listener that called it. The file extension is ".mp4" when model.h() is true, otherwise
     * ".mp3".
     */
    private void DownloadClick() {
        k_2 data = new k_2();
        data.g = Integer.parseInt(arguments.getString("key"));
        k_2 model = data.g();
        new y(getActivity(), model.j,
                model.L,
                (model.h()) ? ".mp4" : ".mp3",
                arguments.getString("imgurl"), model.j());
    }

    /**
     * Attaches the click handler for the more row. Each click passes moreView (the article
     * WebView) to o0.a, then flips the arrow icon, the label and Isbodyshown. Collapsing also
     * scrolls back to the top. If the row is missing, the exception is printed and no handler is
     * set.
     */
    private void ExtendorCollapseNewsDetail(
            final View moreView) {
        try {
            convertview.findViewById(
                    com.talnenix.akharinkhabar.R.id.newsdetail_rl_more)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int height = v.getHeight();

                            // o0.a runs before the flag is checked, so it sees the state from
                            // before this click.
                            o0.a(moreView);

                            if (Isbodyshown) {
                                ((ImageButton) convertview
                                        .findViewById(com.talnenix.akharinkhabar.R.id.collapse))
                                        .setImageResource(com.talnenix.akharinkhabar.R.drawable.ic_down);
                                ((TextView) convertview
                                        .findViewById(com.talnenix.akharinkhabar.R.id.newsdetail_txt_more))
                                        .setText(com.talnenix.akharinkhabar.R.string.newsdetail_txt_more);
                                Isbodyshown = false;
                                // The scroll is posted so it runs after this click handler
                                // returns, once the collapse has been applied.
                                sv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            sv.smoothScrollTo(0, 0);
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }

                                    }
                                });
                            } else {
                                ((ImageButton) convertview
                                        .findViewById(com.talnenix.akharinkhabar.R.id.collapse))
                                        .setImageResource(com.talnenix.akharinkhabar.R.drawable.ic_up);
                                ((TextView) convertview
                                        .findViewById(com.talnenix.akharinkhabar.R.id.newsdetail_txt_more))
                                        .setText(com.talnenix.akharinkhabar.R.string.newsdetail_txt_no_more);
                                Isbodyshown = true;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Looks up the share, refresh, scroll and image views and attaches their listeners.
     * downloadicon and downloadtext must already be assigned, as onCreateView does, or the
     * setOnClickListener calls at the end throw. sv is assigned here, so this must run before any
     * r task is built.
     */
    private void FindViewByID() {
        modeType = AppCompatDelegate.getDefaultNightMode();

        btnShare = (ImageButton) convertview.findViewById(com.talnenix.akharinkhabar.R.id.btnShare);
        Refresh = (ImageButton) convertview
                .findViewById(com.talnenix.akharinkhabar.R.id.refresh);
        // Tints the share icon white; SRC_ATOP keeps the icon's alpha shape and replaces its
        // colour.
        btnShare.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        sv = (CustomScrollView) convertview
                .findViewById(com.talnenix.akharinkhabar.R.id.scrollparent);

        imgframe = convertview.findViewById(com.talnenix.akharinkhabar.R.id.image_frame);
        image = (ImageView) convertview.findViewById(com.talnenix.akharinkhabar.R.id.newsimage);

        // Runs on every scroll change. It fades the action bar and moves the image for the
        // parallax effect, starts comment loading at the bottom, and passes an i_2 for the scroll
        // direction.
        sv.setOnScrollChangedListener(new CustomScrollView.a_2() {
            @Override
            @SuppressLint("NewApi")
            public void a(
                    NestedScrollView who,
                    int l,
                    int t,
                    int oldl,
                    int oldt) {
                // The fade and parallax run only when an action bar exists, the item has an image
                // and the category is not 28.
                if (actionbar != null) {
                    if (!nothaveimg) {

                        if (!getFakeCat().contentEquals("28")) {
                            // The fade distance is 40% of o0.a(context) minus the action bar
                            // height. If o0.a gives 2000 and the bar is 100 tall, percent is 700,
                            // and t = 350 gives alpha 350/700*255 = 127. Any t at or beyond 700
                            // clamps to 255, and negative t clamps to 0.
                            int percent = (int) (o0.a((Context) getActivity()) * 0.4);
                            percent = percent - actionbar.getHeight();
                            int translate = Math.min(Math.max(t, 0), percent);
                            BackgroundDrawable.setAlpha((int) ((float) translate / percent * 255.0F));

                            // setBackground needs API 16, so levels up to JELLY_BEAN use the older
                            // setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                actionbar.setBackground(BackgroundDrawable);
                            } else {
                                actionbar.setBackgroundDrawable(BackgroundDrawable);
                            }
                            if (Build.VERSION.SDK_INT > 14) {
                                // The image frame moves down by 0.6 of the scroll, so it drifts up
                                // at 40% of the content speed.
                                ViewCompat.setTranslationY(imgframe, t
                                        * NewsDetailFragment.PARALLAX_FACTOR);
                            }
                        }
                    }
                }
                // load the comments once the bottom of the content is reached
                NestedScrollView view = (NestedScrollView) who;
                // Compares the bottom of the last child with the bottom of the viewport. With a
                // child bottom of 3000, a height of 1200 and scrollY of 1800, diff is 0, so the
                // content is fully scrolled.
                View child = view.getChildAt(view.getChildCount() - 1);
                int diff = (child.getBottom() - (view.getHeight() + view
                        .getScrollY()));

                // An exact match is needed; overscrolling past the end or stopping a pixel short
                // does not trigger the load.
                if (diff == 0) {
                    // The flag makes this fire once; showcomment clears it before starting its
                    // task.
                    if (first_time_showing_comment) {
                        showcomment();
                    }
                }

                // post the scroll direction
                if(t-10>oldt){
                    // Moves of more than 10 pixels give direction 2 when scrolling down (t from
                    // 100 to 120) and 1 when scrolling up; smaller moves send nothing, which
                    // filters out jitter.
                    c_2.b().a(new i_2(0.1d,2));
                }else if (t+10<oldt){
                    c_2.b().a(new i_2(0.1d,1));
                }
            }
        });

        ((ImageButton) convertview
                .findViewById(com.talnenix.akharinkhabar.R.id.backbtn))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Delegates to the activity so its own back handling runs.
                        getActivity().onBackPressed();
                    }
                });
        Refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // While a load is running, the tap only clears the spinner and starts nothing.
                if (!isIsloading()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    if (detailTask != null) {
                        // cancel(true) is called before the field is replaced, so the old task is
                        // not left running untracked.
                        detailTask.cancel(true);
                    }

                    // Unlike the first task in onCreateView, refresh tasks get modeType and the
                    // real swipe layout instead of null.
                    detailTask = new r(
                            modeType,
                            sv,
                            NewsDetailFragment.this,
                            convertview,
                            arguments.getString("key"),
                            mSwipeRefreshLayout,
                                Category, image, actionbar, BackgroundDrawable);
                    detailTask
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    p_2.a(
                            getActivity(),
                            getString(com.talnenix.akharinkhabar.R.string.ga_detail_news),
                            getString(com.talnenix.akharinkhabar.R.string.ga_refresh_btn),
                            "");
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });

        // The icon and the text run the same download, so either one can be tapped.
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
     * Replaces each tag with a space rather than deleting it, so words on either side stay apart.
     * For example, "<p>Hi</p>" becomes " Hi ". The second pattern handles a tag still open at a
     * line end. The first-only pattern then removes everything up to a leftover '>', so "x> y"
     * becomes "  y". "&amp;" becomes a space, not '&'. A null body is returned unchanged.
     */
    public static String Htmlkon(String body) {
        if (body != null) {
            body = body.replaceAll("<(.*?)\\>", " ");
            body = body.replaceAll("<(.*?)\\\n", " ");
            // If no '>' is left after the two passes above, this call leaves the text unchanged.
            body = body.replaceFirst("(.*?)\\>", " ");
            body = body.replaceAll("&nbsp;", " ");
            body = body.replaceAll("&amp;", " ");
        }
        return body;
    }

    /**
     * Sets the share button to call o0.a with the article key and, when the image could be saved
     * to MediaStore, its Uri; a failed save passes null.
     */
    private void Share() {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uriimage = getUriImage();
                com.talnenix.latestnews.assistance.o0.a(
                        getActivity(), arguments.getString("key"),
                        uriimage == null ? null : Uri.parse(uriimage));
            }
        });
    }

    /**
     * Saves the header image's drawing cache to MediaStore, with the key as title and model.j as
     * description. There is no try/catch, so failures go to ShareClickListener's catch.
     * insertImage returns null when it cannot store the image.
     */
    private String getUriImage(k_2 model) {
        Bitmap bitmap = ((ImageView) convertview
                .findViewById(com.talnenix.akharinkhabar.R.id.newsimage))
                .getDrawingCache();
        String strUri = MediaStore.Images.Media.insertImage(getActivity()
                .getContentResolver(), bitmap, arguments.getString("key"),
                model.j);
        return strUri;
    }

    /**
     * Same save as above but with the key as both title and description; any exception gives null,
     * which Share turns into a null Uri.
     */
    private String getUriImage() {
        try {
            Bitmap bitmap = ((ImageView) convertview
                    .findViewById(com.talnenix.akharinkhabar.R.id.newsimage))
                    .getDrawingCache();
            String strUri = MediaStore.Images.Media.insertImage(
                    getActivity().getContentResolver(), bitmap,
                    arguments.getString("key"), arguments.getString("key"));
            return strUri;
        } catch (Exception e) {
            return null;
        }
    }

    private int getdensity(int dp) {
        int value = dp;// Dp you want to change
        // Multiplies dp by the density cast to int; at density 3.0, 10 dp gives 30 pixels.
        int pixel = (int) getResources().getDisplayMetrics().density;
        return value * pixel;
    }

    /**
     * Restarts loading for the given id the same way as the refresh button, cancelling any running
     * task first. It passes the swipe layout so the task can work with the spinner.
     */
    private void refreshAsync(String id) {
        if (detailTask != null) {
            detailTask.cancel(true);
        }
        detailTask = new r(
                modeType,
                sv,
                this,
                convertview,
                id, mSwipeRefreshLayout, Category, image, actionbar, BackgroundDrawable);
        detailTask
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        p_2.a(getActivity(),
                getString(com.talnenix.akharinkhabar.R.string.ga_detail_news),
                getString(com.talnenix.akharinkhabar.R.string.ga_refresh),
                "");
    }

    /**
     * Builds a share intent with the stream Uri, text and MIME type, limits it to one package and
     * grants read access to the Uri. If startActivity fails, for example with
     * ActivityNotFoundException when the app is absent, two toasts follow. p_2.a runs only when
     * IsLine is true. ShareClickListener's WhatsApp route passes false, so on failure it shows
     * whatsapp_error after error_send.
     */
    private void share_google_plus(Uri uri, String type, String text,
                                   String packege, boolean IsLine) {
        try {
            @SuppressLint("NewApi")
            Intent shareIntent = ShareCompat.IntentBuilder.from(getActivity()).setStream(uri).setText(text).setType(type).getIntent()
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setPackage(packege);
            startActivity(shareIntent);

            if (IsLine) {
                p_2.a(
                        getActivity(),
                        getString(com.talnenix.akharinkhabar.R.string.ga_detail_news),
                        getString(com.talnenix.akharinkhabar.R.string.ga_detail_line),
                        text);
            }
        } catch (Exception e) {
            Toast.makeText(
                    getActivity(),
                    getResources().getString(
                            com.talnenix.akharinkhabar.R.string.error_send),
                    Toast.LENGTH_SHORT).show();
            if (IsLine) {
                Toast.makeText(
                        getActivity(),
                        getResources().getString(
                                com.talnenix.akharinkhabar.R.string.line_error),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(
                        getActivity(),
                        getResources().getString(
                                com.talnenix.akharinkhabar.R.string.whatsapp_error),
                        Toast.LENGTH_LONG).show();
            }

        }
    }

    public View GetConvertView() {
        return convertview;
    }

    public String GetCurrentKey() {
        return arguments.getString("key");
    }

    /**
     * Re-arms bottom-of-scroll comment loading once, and only if setcommentfirst was called since
     * the last use; the gallery click calls it after leaving for GalleryActivity.
     */
    public void counteract_first_comment() {
        if (isLoadingcommentshownfrom) {
            first_time_showing_comment = true;
            isLoadingcommentshownfrom = false;
        }
    }

    /**
     * Returns Category as a string so callers can compare it with "28".
     */
    public String getFakeCat() {
        try {
            return String.valueOf(Category);
        } catch (Exception e) {
            return "-10";
        }
    }

    public DisplayMetrics getMetrics_() {
        return metrics_;
    }

    public boolean isIsloading() {
        return isloading;
    }

    /**
     * Resizes the header image height to 40% of o0.a(context) in portrait and 60% otherwise; for a
     * value of 2000 that is 800 or 1200 pixels. This throws if onCreateView failed before image
     * was assigned.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            double percent = (o0.a((Context) getActivity()) * 0.40);
            params.height = (int) percent;
        } else {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            double percent = (o0.a((Context) getActivity()) * 0.60);
            params.height = (int) percent;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every handler reads this Bundle, so a fragment created without arguments fails as soon
        // as a key is read.
        arguments = getArguments();
        metrics_ = new DisplayMetrics();

    }

    /**
     * Inflates the layout and wires every control, then starts the first r task. The whole body is
     * one try block: any exception, such as a non-numeric category, prints the trace and returns
     * convertview, which may be null or only partly wired.
     */
    @SuppressLint({"ResourceAsColor"})
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        try {

            // A missing category becomes "0"; a non-numeric one throws and skips the rest of the
            // setup.
            Category = Integer.parseInt((arguments.getString("category") == null) ? "0"
                    : arguments.getString("category")
            );
            first_time_showing_comment = true;
            isLoadingComment = false;
            isbookmark = arguments.getBoolean("IsBookmark");
            AppContext.a.getSharedPreferences("com.talnenix.latestnews", 0);

            int defaultNightMode = AppCompatDelegate.getDefaultNightMode();
            // Category 28 uses the akaskhoone layouts. -2 and MODE_NIGHT_NO choose the day layout
            // and MODE_NIGHT_YES the night one. Any other mode leaves convertview unassigned on
            // first creation, so the next line throws into the catch.
            if (getFakeCat().contentEquals("28")) {
                if (defaultNightMode == -2) {
                    convertview = inflater.inflate(
                            com.talnenix.akharinkhabar.R.layout.news_detail_akaskhoone, container, false);

                } else if (defaultNightMode == AppCompatDelegate.MODE_NIGHT_YES) {
                    convertview = inflater.inflate(
                            com.talnenix.akharinkhabar.R.layout.news_detail_akaskhoone_night, container, false);
                } else if (defaultNightMode == AppCompatDelegate.MODE_NIGHT_NO) {
                    convertview = inflater.inflate(
                            com.talnenix.akharinkhabar.R.layout.news_detail_akaskhoone, container, false);
                }
            } else {
                if (defaultNightMode == -2) {
                    convertview = inflater.inflate(
                            com.talnenix.akharinkhabar.R.layout.news_detail, container, false);

                } else if (defaultNightMode == AppCompatDelegate.MODE_NIGHT_YES) {
                    convertview = inflater.inflate(
                            com.talnenix.akharinkhabar.R.layout.news_detail_night, container, false);
                } else if (defaultNightMode == AppCompatDelegate.MODE_NIGHT_NO) {
                    convertview = inflater.inflate(
                            com.talnenix.akharinkhabar.R.layout.news_detail, container, false);
                }

            }

            // The drawable starts at alpha 0 so the action bar is clear over the image; the scroll
            // listener raises it to 255. Category 28 keeps the drawable's own alpha.
            BackgroundDrawable = convertview.getResources().getDrawable(com.talnenix.akharinkhabar.R.drawable.round_actionbar);
            if (BackgroundDrawable != null) {
                if (!getFakeCat().contentEquals("28")) {
                    BackgroundDrawable.setAlpha(0);
                }
            }
            actionbar = convertview.findViewById(com.talnenix.akharinkhabar.R.id.actionbar);
            downloadicon = convertview.findViewById(com.talnenix.akharinkhabar.R.id.downloadbtn);
            downloadtext = convertview.findViewById(com.talnenix.akharinkhabar.R.id.download_text);
            convertview.findViewById(com.talnenix.akharinkhabar.R.id.iconLayout).setVisibility(View.GONE);
            convertview.findViewById(android.support.design.R.id.center).setVisibility(View.GONE);

            moreComment = (Button) convertview.findViewById(com.talnenix.akharinkhabar.R.id.morecomment);
            mSwipeRefreshLayout = (SwipeRefreshLayout) convertview.findViewById(
                    com.talnenix.akharinkhabar.R.id.swipe_container);
            int color = ContextCompat.getColor(getActivity(),
                    com.talnenix.akharinkhabar.R.color.action_button_material_color);
            // The same colour is passed for all three spinner colours, so the spinner does not
            // cycle colours.
            mSwipeRefreshLayout.setColorSchemeColors(color, color, color);
            // The spinner's end offset is 50 times AppContext.d().
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) (AppContext
                    .d() * 50.0F));

            // A swipe reloads the current key unless a load is running, in which case the spinner
            // is just cleared.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (!isIsloading()) {
                        refreshAsync(arguments.getString("key"));
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

            // This must come after the download views are looked up and before the task is built,
            // because it assigns sv and attaches the download listeners.
            FindViewByID();


            if (detailTask != null) {
                detailTask.cancel(true);
            }

            // The first load passes null for the swipe layout and the night mode read above.
            detailTask = new r(
                    defaultNightMode,
                    sv,
                    this,
                    convertview,
                    arguments.getString("key"),
                    null, Category, image, actionbar,
                   BackgroundDrawable
            );

            detailTask
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            Share();
            ImageButton viberBtn = (ImageButton) convertview
                    .findViewById(com.talnenix.akharinkhabar.R.id.viber);
            // The button with id viber shares through the Telegram package route.
            viberBtn.setOnClickListener(new ShareClickListener(Telegram));

            ImageButton whatsappBtn = (ImageButton) convertview
                    .findViewById(com.talnenix.akharinkhabar.R.id.whatsapp);
            whatsappBtn.setOnClickListener(new ShareClickListener(
                    Whatsapp));

            ImageButton emailBtn = (ImageButton) convertview
                    .findViewById(com.talnenix.akharinkhabar.R.id.email);
            // "email" matches no package; ShareClickListener sends it to CopyToClipboard.
            emailBtn.setOnClickListener(new ShareClickListener("email"));

            ImageButton gplusBtn = (ImageButton) convertview
                    .findViewById(com.talnenix.akharinkhabar.R.id.gplus);
            gplusBtn.setOnClickListener(new ShareClickListener(
                    LinePkg));

            LinearLayout comment_Btn = (LinearLayout) convertview
                    .findViewById(com.talnenix.akharinkhabar.R.id.comment_layout);
            ImageView comment = (ImageView) convertview
                    .findViewById(com.talnenix.akharinkhabar.R.id.comment);
            comment.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

            final View zoomframe = convertview
                    .findViewById(com.talnenix.akharinkhabar.R.id.zoomCtrl);
            // The zoom controller is tied to the zoomCtrl frame and hides itself after a while;
            // each finger lift on the WebView shows it again.
            zbc = new ZoomButtonsController(zoomframe);
            zbc.setAutoDismissed(true);
            zbc.getContainer();
            final NoZoomControlWebView webView = (NoZoomControlWebView) convertview.findViewById(com.talnenix.akharinkhabar.R.id.newsdetail);
            ExtendorCollapseNewsDetail(webView);
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // need to know when the control is tapped
                        try {
                            zbc.setVisible(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the WebView still scrolls
                    // and handles links.
                    return false;
                }
            });

            zbc.setOnZoomListener(new ZoomButtonsController.OnZoomListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                }

                @Override
                public void onZoom(boolean zoomIn) {
                    // Above API 14 each tap changes text zoom by 5 percent, for example from 100
                    // to 105. Older levels step through the TextSize enum, and the default cases
                    // leave LARGEST on zoom in and SMALLEST on zoom out unchanged.
                    WebSettings ws = webView.getSettings();
                    if (zoomIn) {
                        if (Build.VERSION.SDK_INT > 14) {
                            ws.setTextZoom((ws.getTextZoom() + 5));
                        } else {
                            WebSettings.TextSize size = ws.getTextSize();
                            switch (size) {
                                case SMALLEST:
                                    ws.setTextSize(WebSettings.TextSize.SMALLER);
                                    break;
                                case SMALLER:
                                    ws.setTextSize(WebSettings.TextSize.NORMAL);
                                    break;
                                case NORMAL:
                                    ws.setTextSize(WebSettings.TextSize.LARGER);
                                    break;
                                case LARGER:
                                    ws.setTextSize(WebSettings.TextSize.LARGEST);
                                    break;

                                default:
                                    break;
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT > 14) {
                            ws.setTextZoom((ws.getTextZoom() - 5));
                        } else {
                            WebSettings.TextSize size = ws.getTextSize();
                            switch (size) {
                                case SMALLER:
                                    ws.setTextSize(WebSettings.TextSize.SMALLEST);
                                    break;
                                case NORMAL:
                                    ws.setTextSize(WebSettings.TextSize.SMALLER);
                                    break;
                                case LARGER:
                                    ws.setTextSize(WebSettings.TextSize.NORMAL);
                                    break;
                                case LARGEST:
                                    ws.setTextSize(WebSettings.TextSize.LARGER);
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            });

            comment_Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Posted so the comment layout has its final position before its bottom is
                    // read; nothing scrolls while its bottom is still 0.
                    sv.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int i = convertview.findViewById(com.talnenix.akharinkhabar.R.id.commentlayout)
                                        .getBottom();
                                if (i > 0) {
                                    sv.scrollTo(0, i);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.getMessage();
                            }

                        }
                    });

                }

            });

            // open the image in the gallery
            FrameLayout image_zoom = (FrameLayout) convertview.findViewById(com.talnenix.akharinkhabar.R.id.image_frame);
            // Opens GalleryActivity with the key and title, then re-arms comment loading if
            // setcommentfirst asked for it.
            image_zoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    Bundle b = new Bundle();
                    b.putString("key", arguments.getString("key"));
                    b.putString("title", arguments.getString("title"));
                    intent.putExtras(b);
                    startActivity(intent);
                    counteract_first_comment();
                }
            });

            LinearLayout add_to_book_mark_Btn = (LinearLayout) convertview
                    .findViewById(com.talnenix.akharinkhabar.R.id.bookmark_layout);

            ImageView bookmark = (ImageView) convertview
                    .findViewById(com.talnenix.akharinkhabar.R.id.btnbookmark_news);

            k_2 newsdb = new k_2();
            // newsdb.a(key) decides the starting tint: red when true, the icons colour when false.
            boolean is_in_book_mark = newsdb.a(arguments.getString("key"));

            if (is_in_book_mark) {
                bookmark.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            } else {
                bookmark.setColorFilter(getResources().getColor(com.talnenix.akharinkhabar.R.color.icons), PorterDuff.Mode.SRC_ATOP);

            }


            // detailTask.s is read right after the task was started on the pool. When it holds at
            // least two characters, the bookmark listener also gets the name of the file that o0.d
            // returns for it in the b_2.b directory; otherwise the two-argument form is used.
            if (detailTask.s != null && detailTask.s.length() >= 2) {
                File dirImage = b_2.b(AppContext.a);
                String image = detailTask.s;
                String path = dirImage.getAbsolutePath();
                File file = o0.d(image, path);
                add_to_book_mark_Btn.setOnClickListener(new com.talnenix.latestnews.others.a_2(arguments.getString("key"),
                        bookmark, file.getName()));
            } else {
                add_to_book_mark_Btn.setOnClickListener(new com.talnenix.latestnews.others.a_2(arguments.getString("key"),
                        bookmark));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertview;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The zoom controller is hidden at each teardown step, and the static comment flag is
        // reset for the next instance.
        if (zbc != null) {
            zbc.setVisible(false);
        }
        isLoadingComment = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (zbc != null) {
            zbc.setVisible(false);
        }
        isLoadingComment = false;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (zbc != null) {
            zbc.setVisible(false);
        }
        isLoadingComment = false;
        // Only detach cancels the running task; onDestroyView and onDestroy leave it running.
        if (detailTask != null) {
            detailTask.cancel(true);
        }
    }

    /**
     * Reacts to e1 values. b() of 1 marks the item as having no image, and 103 or 104 set
     * isAdsActive. d() of 1 cancels the task, and d() of 213 shows the spinner. This throws if
     * mSwipeRefreshLayout was never assigned.
     */
    public void onEvent(e1 event) {
        if (event.b() == 1) { // 1 means have no image
            nothaveimg = true;
        }

        if (event.d() == 1) {
            if (detailTask != null) {
                detailTask.cancel(true);
            }
        }
        if (event.d() == 213) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // For any other event, while the layout is shown and no load is running, a stop of the
        // spinner is posted. It runs after this method returns.
        else if (mSwipeRefreshLayout.isShown() && !isIsloading()) {

            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mSwipeRefreshLayout.setRefreshing(false);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.getMessage();
                    }

                }
            });

        }
        if (event.b() == 103 || event.b() == 104) {
            if (event.b() == 103) {
                isAdsActive = 1;
            } else {
                isAdsActive = 0;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        try {

            super.onStart();

            // onStart passes this fragment to c_2.b().b and onStop passes it to c_2.b().c, so the
            // two calls stay paired across every start and stop.
            c_2.b().b(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        c_2.b().c(this);
    }

    /**
     * The load state is set from outside; refresh paths read it through isIsloading.
     */
    public void setIsloading(boolean isloading) {
        this.isloading = isloading;
    }

    /**
     * Arms counteract_first_comment for one use.
     */
    public void setcommentfirst() {
        isLoadingcommentshownfrom = true;
    }

    /**
     * Reads model.A as the comment count and clears the first-time flag, then starts the comment
     * task on the thread pool. It passes the key, 0, model.h as a string, true, the more button
     * and the scroll view. If the key fails to parse, the exception comes before the flag is
     * cleared, so the next bottom hit tries again.
     */
    public void showcomment() {
        try {
            k_2 data = new k_2();
            data.g = Integer.parseInt(arguments.getString("key"));
            k_2 model = data.g();
            commentCount =model.A;

            first_time_showing_comment = false;
            com.talnenix.latestnews.comment.i_2 task = new com.talnenix.latestnews.comment.i_2(
                    commentCount, convertview, arguments.getString("key"), 0,
                    String.valueOf(model.h), true, moreComment, sv);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point that moves the article WebView back one page when it has history.
     */
    public void webviewcorrector() {
        webviewgoback();
    }

    private void webviewgoback() {

        try {
            WebView webView = (WebView) convertview.findViewById(com.talnenix.akharinkhabar.R.id.newsdetail);
            // With no history nothing happens; a missing view is swallowed by the catch.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } catch (Exception e) {
            return;
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    /**
     * One instance per share button, each holding a package name or "email"; the click handler
     * picks a route with contains() in a fixed order.
     */
    private class ShareClickListener implements View.OnClickListener {
        private String packege;

        ShareClickListener(String key) {
            packege = key;
        }

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            try {
                k_2 data = new k_2();
                data.g = Integer.parseInt(arguments.getString("key"));
                k_2 model = data.g();
                String appname = getString(R.string.app_name) + " : ";
                String url = (arguments.getString("Url"));
                String title = arguments.getString("title");
                String publish_date = (getString(com.talnenix.akharinkhabar.R.string.publish_date))
                        + ": "
                        + arguments.getString("PublishTime");

                // The Telegram and twitter routes and the WhatsApp fallback all send title, date
                // and URL through o0.a; the WhatsApp image route omits the date.
                if (packege.contains(Telegram)) {
                    o0.a(packege, appname + title
                            + " \n" + publish_date + " \n" + url, getActivity());
                } else if (packege.contains(Whatsapp)) {
                    // When j.a_2.a(activity) is true, WhatsApp gets the saved header image. If
                    // insertImage returned null, Uri.parse throws and the error_send toast below
                    // is shown.
                    if (com.talnenix.latestnews.j.a_2.a(getActivity())) {
                        String uriimage = getUriImage(model);
                        share_google_plus(Uri.parse(uriimage), "image/jpg",
                                appname + title + "\n" + url,
                                "com.whatsapp", false);
                    } else {
                        o0.a(packege, appname + title
                                + " \n" + publish_date + " \n" + url, getActivity());
                    }
                } else if (packege.contains("email")) {
                    CopyToClipboard();
                } else if (packege.contains("com.twitter.android")) {
                    o0.a(packege, appname + title
                            + " \n" + publish_date + " \n" + url, getActivity());
                }
            } catch (Exception e) {
                Toast.makeText(
                        getActivity(),
                        getResources().getString(
                                com.talnenix.akharinkhabar.R.string.error_send),
                        Toast.LENGTH_SHORT).show();
            }
        }

    }
}
