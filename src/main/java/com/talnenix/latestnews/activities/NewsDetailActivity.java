/*
 * Shows one news item and lets the user swipe to neighbouring items. onCreate decides which item
 * to show, either from a deep link parsed by resolveNewsId or from intent extras carrying an id, a
 * list of ids and a position, and then starts a NewsLoadTask. openContent places either a
 * NewsDetailFragment or a NewsContentFragment in the frame container and hides the progress view.
 * dispatchTouchEvent measures horizontal swipes, and navigate moves newsPosition through newsIds
 * by rewriting the intent extras and recreating the activity. EventBus events, received only
 * between onStart and onStop, drive the audio player container, the floating comment button and
 * the locks on touch and swipe handling.
 */
package com.talnenix.latestnews.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnenix.akharinkhabar.R;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.assistance.ActivityUtils;
import com.talnenix.latestnews.assistance.AnalyticsUtils;
import com.talnenix.latestnews.assistance.AudioEvent;
import com.talnenix.latestnews.assistance.TouchLockEvent;
import com.talnenix.latestnews.fragments.NewsContentFragment;
import com.talnenix.latestnews.fragments.NewsDetailFragment;
import com.talnenix.latestnews.fragments.NewsSwipeFragment;
import com.talnenix.latestnews.model.NewsItem;
import com.talnenix.latestnews.services.AudioService;
import com.talnenix.latestnews.tasks.NewsPageLoader;
import com.software.shell.fab.ActionButton;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class NewsDetailActivity extends AppCompatActivity {

    /**
     * Stays a string because it is passed on to fragments as one. It is set to "-1" when
     * resolveNewsId fails, and otherwise comes from the "key" extra or from the deep link.
     */
    public String newsId = "0";

    /** Swipe tracking */
    private float touchDownX;
    private float touchUpX;
    private float touchDownY;
    private float touchUpY;
    /**
     * 120 density-independent pixels converted to raw pixels once, at class load. For example, a
     * density of 2.0 gives 240 px of horizontal travel before a touch counts as a swipe.
     */
    static final int swipeThreshold = (int) (120.0 * AppContext.getDensity());

    /** Ids of the news items that can be swiped through */
    public ArrayList<Integer> newsIds;
    /**
     * Index into newsIds. It is -1 for deep links, which makes navigate do nothing.
     */
    public int newsPosition = 0;
    public int categoryId = -1;

    SharedPreferences preferences;
    ActionButton actionButton;

    private NewsDetailFragment detailFragment;
    private View audioContainer;

    private NewsLoadTask loadTask;

    /**
     * Read from the "fromBanner" extra. A value of 1, together with categoryId 43, makes
     * openContent choose the detail fragment.
     */
    private int fromBanner = 0;

    /** Screen state */
    private View errorPage;
    private LinearLayout progressLayout;
    private Button refreshButton;
    /**
     * Set by TouchLockEvent. While it is true, touches still reach the views but are not tracked
     * as swipes.
     */
    private boolean touchLocked;

    /** 2 = night, 1 = day, -2 = not set */
    int nightMode = -2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (android.os.Build.VERSION.SDK_INT < 16)
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.news_detail_container);

            progressLayout = (LinearLayout) findViewById(R.id.progress);
            progressLayout.setVisibility(View.VISIBLE);

            errorPage = findViewById(R.id.error_page);
            refreshButton = (Button) findViewById(R.id.refreshbtn);

            actionButton = (ActionButton) findViewById(R.id.action_button);
            // Resolved first because its result decides between the normal screen and the error
            // page below.
            String s = resolveNewsId();

            // The screen is built when there are extras or a non-empty deep-link id. Otherwise
            // only the error page with a retry button is shown.
            if (getIntent().getExtras() != null || (s != null && s.length() > 0)) {

                errorPage.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);

            preferences = getSharedPreferences("com.talnenix.latestnews",
                    Context.MODE_PRIVATE);

            ActivityUtils.setupActivity(this);

            // An AudioEvent is posted here only when AudioService reports that playback is
            // running.
            if (AudioService.isPlaying)
                EventBus.getDefault()
                        .post(new AudioEvent((short) 0));

            // Report the notification that opened this screen
            if (getIntent().getExtras() != null) {

                // getInt returns 0 when "NoteType" is absent, which matches no branch, so no
                // analytics event is sent. Any analytics failure is swallowed so it cannot stop
                // setup.
                int noteType = getIntent().getExtras().getInt("NoteType");

                String title = getIntent().getExtras().getString("title");

                try {
                    if (noteType == 1) {
                        AnalyticsUtils.sendEvent(NewsDetailActivity.this,
                                getString(R.string.ga_notitification_click),
                                getString(R.string.ga_adver), title);
                    } else {
                        if (noteType == 2)
                            AnalyticsUtils.sendEvent(NewsDetailActivity.this,
                                    getString(R.string.ga_notitification_click),
                                    getString(R.string.important_news), title);
                        else if (noteType == 3)
                            AnalyticsUtils.sendEvent(NewsDetailActivity.this,
                                    getString(R.string.ga_notitification_click),
                                    getString(R.string.immediate_news), title);
                        else if (noteType == 5)
                            AnalyticsUtils.sendEvent(NewsDetailActivity.this,
                                    getString(R.string.ga_notitification_click),
                                    getString(R.string.today_doc), title);
                    }
                } catch (Exception ex) {

                }
            }

            // Null means an unrecognised host or a parse failure. finish() does not return early,
            // so the setup below still runs for this instance.
            if (s == null) {
                newsPosition = 1;
                newsId = "-1";
                Toast.makeText(getApplicationContext(),
                        getString(R.string.maintenance_fault),
                        Toast.LENGTH_SHORT).show();
                finish();
            } else if (s == "") {
                if (getIntent().getExtras() != null) {
                    newsId = getIntent().getExtras().getString("key");
                    newsPosition = getIntent().getExtras().getInt("position");
                    // A missing "keys" list becomes an empty list, so the loop below and navigate
                    // still have a list to work on.
                    newsIds = getIntent().getIntegerArrayListExtra("keys") == null ? (ArrayList<Integer>) new ArrayList<Integer>() : getIntent().getIntegerArrayListExtra("keys");
                }
                boolean b = false;
                // Removes every -200 entry, and i-- revisits the slot that the next element shifts
                // into. If anything was removed, the position is recomputed from newsId. For
                // example, [5,-200,7,9] with key "7" becomes [5,7,9] at position 1, and an id that
                // is not found gives -1.
                for (int i = 0; i < newsIds.size(); i++) {
                    if (newsIds.get(i) == -200) {
                        newsIds.remove(i);
                        i--;
                        b = true;
                    }
                }
                if (b)
                    newsPosition = newsIds.indexOf(Integer.parseInt(newsId));

                if (getIntent().getExtras() != null) {
                    fromBanner = getIntent().getExtras().getInt("fromBanner");
                    // The category extra arrives as a string and is parsed as an int. A
                    // non-numeric value throws into the outer catch, which opens HomeActivity.
                    categoryId = getIntent().getExtras().getString("category") == null ? -1 : Integer
                            .parseInt(getIntent().getExtras().getString(
                                    "category"));

                } else {
                    fromBanner = 0;
                    categoryId = -1;
                }

            } else {
                // Deep links open a single item: position -1 and no id list, so swiping cannot
                // navigate.
                newsPosition = -1;
                newsId = s;
            }

            // Floating comment button
            actionButton.a(getResources().getColor(
                    R.color.action_button_material_color));
            actionButton.c(R.drawable.addcommentw);
            // nightMode stays -2 below API 14, which gets the same day shadow colour as mode 1.
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                nightMode = android.support.v7.app.q.k();
            }
            if (nightMode != -2) {
                if (nightMode == 2) {
                    actionButton.b(getResources().getColor(
                            R.color.color_fab_btn_shadow_night));
                } else if (nightMode == 1) {
                    actionButton.b(getResources().getColor(
                            R.color.color_fab_btn_shadow));
                }
            } else {
                actionButton.b(getResources().getColor(
                        R.color.color_fab_btn_shadow));
            }

            Animation slideInRightAnimation = AnimationUtils.loadAnimation(
                    this, R.anim.fab_jump_from_down);
            Animation slideOutRightAnimation = AnimationUtils.loadAnimation(
                    this, R.anim.fab_jump_to_down);

            actionButton.a(slideInRightAnimation);
            actionButton.b(slideOutRightAnimation);

            actionButton.setOnClickListener(new FabClickListener(this, (byte) 0));

            audioContainer = (View) findViewById(R.id.audio_container);

            if (loadTask != null)
                loadTask.cancel(true);

            loadTask = new NewsLoadTask(this, (byte) 0);

            // On API 11+ the task runs on the thread pool, so it does not queue behind other
            // AsyncTasks on the serial default executor.
            if (Build.VERSION.SDK_INT >= 11) {
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[0]);
            } else {
                loadTask.execute(new String[0]);
            }

            } else {
                errorPage.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);

                refreshButton.setOnClickListener(new RetryClickListener(this));
            }
        } catch (Exception ex) {
            // Any setup failure closes this screen and falls back to HomeActivity.
            this.finish();
            startActivity(new Intent(this, HomeActivity.class));
            ex.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        try {
            super.onStart();

            // Analytics is attached only above API 8, matching the guard in onStop.
            if (Build.VERSION.SDK_INT > 8) {
                com.google.android.gms.analytics.f.a((Context) this).a(this);
            }

            // Registering here and unregistering in onStop limits event delivery to the time the
            // activity is visible.
            EventBus.getDefault().register(this);
        } catch (Exception es) {
            es.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > 8) {
            com.google.android.gms.analytics.f.a((Context) this).e();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        try {
            // On every resume, posts an AudioEvent that depends on whether AudioService is
            // playing; the string-built event is used when it is not.
            if (AudioService.isPlaying)
                EventBus.getDefault().post(new AudioEvent((short) 0));
            else
                EventBus.getDefault().post(new AudioEvent("hide", (byte) 0));
        } catch (Exception ex) {

        }
        super.onResume();

    }

    /**
     * One event can carry several independent fields, and each one is checked. Player state 1
     * shows the container only while playback runs. Container state 0 hides it. Fab states 1 and 2
     * act on the comment button. A positive swipe-block value sets audioPaused, 0 clears it, and a
     * negative value leaves it as it is.
     */
    public void onEvent(AudioEvent event) {
        try {

            if (event.getPlayerState() == 1 && AudioService.isPlaying) {
                if (audioContainer != null) {
                    audioContainer.setVisibility(View.VISIBLE);
                }
                
                ActivityUtils.showAudioPlayer(event, this);
            }

            if (event.getContainerState() == 0 && audioContainer != null)
            {
                audioContainer.setVisibility(View.GONE);
            }

            if (event.getFabState() > 0) {
                if (event.getFabState() == 1) {
                    if (actionButton.e()) {
                        actionButton.a();
                        actionButton.c();
                    }
                } else if (event.getFabState() == 2) {
                    if (actionButton.isShown()) {
                        actionButton.b();
                        actionButton.d();
                    }
                }
            }

            if (event.getSwipeBlock() > 0) {
                audioPaused = true;
            } else if (event.getSwipeBlock() == 0) {
                audioPaused = false;
            }

        } catch (Exception ex) {

        }

    }

    /**
     * While true, a recognised swipe still posts its TouchLockEvent but does not navigate.
     */
    private boolean audioPaused = false;

    public void onEvent(TouchLockEvent event) {
        if (event != null) {
            touchLocked = event.isLocked();
        }
    }

    /**
     * On API 14+ the detail fragment is chosen for a link of type 1 whose path is longer than one
     * character, or for a banner open in category 43 when bannerFlag is not 1. All other cases,
     * and every device below API 14, get the content fragment.
     */
    public final void openContent() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 14) {

                if (linkType == 1 && linkPath != null && linkPath.length() > 1) {
                    showDetailFragment();
                }
                else if (fromBanner == 1 && categoryId == 43 && bannerFlag != 1) {
                    showDetailFragment();
                }
                else
                    showContentFragment();
            }
            else {
                showContentFragment();
            }
        } catch (IllegalStateException illegalState) {
            illegalState.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the id and the category as strings under "key" and "category". The fragment is kept
     * in detailFragment so that onBackPressed can offer it the back press first.
     */
    private void showDetailFragment() {
        android.support.v4.app.bf transaction = b().a();
        b().e();
        detailFragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", newsId);
        bundle.putString("category", String.valueOf(categoryId));
        detailFragment.e(bundle);
        transaction.a();
        transaction.b(R.id.frame_container, detailFragment);
        transaction.a((String) null);
        transaction.b();
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Same bundle as showDetailFragment, but no reference to the fragment is kept.
     */
    private void showContentFragment() {
        android.support.v4.app.bf transaction = b().a();
        b().e();
        NewsContentFragment contentFragment = new NewsContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", newsId);
        bundle.putString("category", String.valueOf(categoryId));
        contentFragment.e(bundle);
        transaction.a();
        transaction.b(R.id.frame_container, contentFragment);
        transaction.a((String) null);
        transaction.b();
        progressLayout.setVisibility(View.GONE);
    }

    // Reads the news id from a deep link; "" when the id comes in the extras, null on failure
    private String resolveNewsId() {
        // The result stays "" when the extras already carry "key", because link parsing is skipped
        // entirely.
        String s = "";

        try {

            Uri data = this.getIntent().getData();
            String link = this.getIntent().getDataString();

            if (getIntent().getExtras() == null || getIntent().getExtras().getString("key") == null) {
                // With no data URI this call throws. The catch below then turns it into null.
                data.getScheme();

                String host = data.getHost();

                // For these hosts, the "newsid" query parameter takes priority and "id" is the
                // fallback. Both can be absent, which yields null.
                if (host.contentEquals("siteone.example")
                        || host.contentEquals("app.sitetwo.example")
                        || host.contentEquals("www.siteone.example")
                        || host.contentEquals("www.sitetwo-intl.example")
                        || host.contentEquals("sitetwo-intl.example")) {
                    if (data.getQueryParameter("newsid") == null)
                        s = data.getQueryParameter("id");
                    else
                        s = data.getQueryParameter("newsid");

                    String eventLabel = getString(R.string.linkoutside);
                    NewsItem item = new NewsItem();
                    // categoryId still holds its initial -1 here, because onCreate reads the
                    // category extra only after this method returns.
                    item.categoryId = Integer.parseInt(String.valueOf(categoryId));
                    AnalyticsUtils.sendEvent(NewsDetailActivity.this, eventLabel, item.getCategoryName(),
                            "");
                } else if (host.contentEquals("sitetwo.example")
                        || host.contentEquals("www.sitetwo.example")) {
                    // Takes the last path segment, or the one before it when the last is not all
                    // digits. For example, ".../12345/some-title" yields "12345".
                    String[] results = link.split("/");
                    s = results[results.length - 1];

                    if (!TextUtils.isDigitsOnly(s)) {
                        s = results[results.length - 2];
                    }
                } else {
                    s = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            s = null;
        }

        return s;
    }

    private int bannerFlag = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is dispatched to the views first, so swipe detection can only add to the
        // consumed result, never block children.
        boolean consumed = super.dispatchTouchEvent(event);
        if (!touchLocked) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    touchUpX = event.getRawX();
                    touchUpY = event.getRawY();

                    // A positive dX means the finger moved left, and a negative dX means it moved
                    // right.
                    float dX = touchDownX - touchUpX;
                    float dY = touchDownY - touchUpY;

                    // A swipe needs horizontal travel above the threshold, more horizontal than
                    // vertical movement, and a non-zero NewsSwipeFragment.swipeMode. For example,
                    // at density 2, dX -300 and dY 50 count as a rightward swipe and call
                    // navigate(true).
                    if (Math.abs(dX) > swipeThreshold && Math.abs(dX) > Math.abs(dY) && NewsSwipeFragment.swipeMode != 0) {

                        EventBus.getDefault().post(
                                new TouchLockEvent(213, (byte) 0));

                        if (dX < 0 && !audioPaused) {
                            navigate(true);
                            consumed = true;
                        } else if (dX > 0 && !audioPaused) {
                            navigate(false);
                            consumed = true;
                        }
                    } else {
                        // Mostly vertical movement of more than 10 px while swipeMode is 0 posts
                        // an AudioEvent instead of navigating.
                        if (Math.abs(dY) > 10 && NewsSwipeFragment.swipeMode == 0 && (Math.abs(dY) > Math.abs(dX))) {
                            EventBus.getDefault().post(new AudioEvent('\0'));
                        }
                    }
                    break;
            }
        }
        return consumed;
    }

    /**
     * forward steps to the lower index and stops at index 0. Backward steps to the higher index;
     * at the last index it instead starts a NewsPageLoader with "50". A move stores the new key
     * and position in the activity's intent and calls recreate(), so onCreate re-reads them
     * together with the unchanged "keys" list. Below API 14, openContent is called directly. Any
     * exception is ignored.
     */
    private void navigate(boolean forward) {
        try {
            if (newsPosition != -1 && newsIds.size() > 1) {
                if (forward) {
                    if (newsPosition - 1 < 0 || newsIds.size() <= newsPosition - 1)
						return;
                    newsPosition -= 1;
                    newsId = String.valueOf(newsIds.get(newsPosition));
					if (Build.VERSION.SDK_INT >= 14) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							Intent refresh = getIntent();
							refresh.putExtra("key", newsId);
							refresh.putExtra("position", newsPosition);
                            recreate();
						}
                    } else {
                        openContent();
                    }
                } else {
                    if (newsPosition + 1 >= newsIds.size()) {
                        NewsPageLoader loader = new NewsPageLoader(NewsDetailActivity.this, String.valueOf(50));

                        // Execute load
                        if (Build.VERSION.SDK_INT >= 11) {
                            loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    new String[0]);
                        } else {
                            loader.execute(new String[0]);
                        }
                    } else {
                        newsPosition += 1;
                        newsId = String.valueOf(newsIds.get(newsPosition));
						if (Build.VERSION.SDK_INT >= 14) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								Intent refresh = getIntent();
								refresh.putExtra("key", newsId);
								refresh.putExtra("position", newsPosition);
								recreate();
							}
                        } else {
                            openContent();
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Compared in openContent and onBackPressed to choose between the detail path and the content
     * path.
     */
    int linkType = 0;
    String linkPath = "";


    @Override
    public void onBackPressed() {
        try {
            // detailFragment gets the first chance to handle back; if it reports the press as
            // handled, the activity stays open.
            if (detailFragment != null && detailFragment.handleBackPressed() ) {
                return;
            }

            // The saved video position is reset on leaving, and again in onDestroy.
            preferences.edit().putInt("video_position", 0).commit();

            // Both operands are evaluated: a null link path ends in the catch below
            if (linkType == 1 && (linkPath != null & linkPath.length() > 1)) {
                if (NewsDetailFragment.isShowing) {
                    NewsDetailFragment.isShowing = false;
                }

                EventBus.getDefault().post(
                        new TouchLockEvent(1, (byte) 0));

                // With NewsListActivity.delayedExit set, finishing is deferred by 4000 ms through
                // a runnable; otherwise the activity finishes at once.
                if (NewsListActivity.delayedExit) {
                    ActivityUtils.runDelayed(new ExitRunnable(this), 4000);
                } else {
                    List<Fragment> fragments = b().g();
                    if (fragments.size() - 2 >= 0)
                        fragments.get(fragments.size() - 2);
                    else
                        fragments.get(fragments.size() - 1);

                    finish();
                }
            } else {
                if (NewsContentFragment.isShowing) {
                    NewsContentFragment.isShowing = false;
                }

                EventBus.getDefault().post(
                        new TouchLockEvent(1, (byte) 0));

                if (NewsListActivity.delayedExit) {
                    ActivityUtils.runDelayed(new FinishRunnable(this), 4000);
                } else {
                    List<Fragment> fragments = b().g();
                    if (fragments.size() - 2 >= 0)
                        fragments.get(fragments.size() - 2);
                    else
                        fragments.get(fragments.size() - 1);

                    finish();
                }
            }

        } catch (Exception ex) {
            // Any failure while handling back still closes the activity.
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the load task keeps it from running on after the activity is gone.
        if (loadTask != null)
            loadTask.cancel(true);

        try {
            preferences.edit().putInt("video_position", 0).commit();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
