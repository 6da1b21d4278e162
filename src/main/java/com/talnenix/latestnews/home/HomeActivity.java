/*
 * Runs the home screen: a tile grid of news blocks, a scrolling subtitle ticker, a weather widget
 * and an event logo that can open an event dialog. onCreate inflates the layout into the inherited
 * drawer, wires the views and starts HomeTilesLoader. The loader's tile list comes back through
 * onTilesLoaded. Volley requests fetch the subtitle, weather and event feed, and static helpers
 * that take the activity as their first argument, such as onWeatherLoaded and onEventIconLoaded,
 * apply the responses. EventBus is registered in onStart and unregistered in onDestroy, and it
 * delivers message counts, audio player state and reload requests. The event list, forceEvent and
 * eventId are set when the event feed parses and are read by showPendingEvent. finish restarts the
 * offline service and sends stored visits.
 */
package com.talnenix.latestnews.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.RequestManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.FlexAndStaggeredLayoutManager;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.SpacingItemDecoration;
import com.talnenix.latestnews.activities.ClickHandler;
import com.talnenix.latestnews.broadcast.DeleteOffNewsBroadCast;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.messages.MessagesActivity;
import com.talnenix.latestnews.notification.NotificationHelper;
import com.talnenix.latestnews.otherActivities.AboutActivity;
import com.talnenix.latestnews.profile.login.UserLoginActivity;
import com.talnenix.latestnews.profile.newProfile.UserProfile;
import com.talnenix.latestnews.services.AudioService;
import com.talnenix.latestnews.services.GetOfflineNewsService;
import com.talnenix.latestnews.volley.VolleyController;
import com.talnenix.latestnews.weather.FindCityActivity;
import com.talnenix.latestnews.weather.WeatherActivity;
import com.talnenix.latestnews.widgets.CustomTextView;


import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads3.BannerAdManager;

import analytics.AnalyticsTracker;

import com.bumptech.glide.Glide;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import app.ads.dispatch.ListClickListener;
import app.ads.dispatch.IndexedClickListener;
import app.ads.dispatch.MenuClickListener;
import app.ads.dispatch.SwitchCallback;

import app.download.AudioPlayerUtils;
import app.download.AudioStateEvent;
import app.download.FixedCodeProvider;
import app.download.NewsUtils;
import app.download.UserSession;

import handlers.ErrorHandler;

import news.BrowserUtils;

import listeners.EventIconListener;
import listeners.HomeSpanListener;

import model.WeatherResponse;

import app.net.NewsDatabaseHelper;
import app.net.XmlParser;

import app.newsfeed.HomeTilesLoader;
import app.newsfeed.NewsDownloader;
import app.newsfeed.OldNewsCleaner;


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * drawerLayout, prefs, requestManager, tilesSource, userSession, profileId and the helpers used in
 * onCreate are not declared here, so they come from the superclass; implementing TilesCallback
 * lets HomeTilesLoader return its tile list to onTilesLoaded.
 */
public class HomeActivity extends HiltHomeActivity implements HomeTilesLoader.TilesCallback {
    @BindView(R.id.imgLogo)
    AppCompatImageView imgLogo;
    @BindView(R.id.layout_subtitle_img_state)
    AppCompatImageView layoutSubtitleImgState;
    @BindView(R.id.layout_subtitle_txt_degree)
    CustomTextView layoutSubtitleTxtDegree;
    @BindView(R.id.layout_subtitle_txt_subtitle)
    CustomTextView layoutSubtitleTxtSubtitle;
    @BindView(R.id.layout_subtitle_weather)
    LinearLayoutCompat layoutSubtitleWeather;
    /**
     * onStart reads this static flag; when it is true the activity recreates itself once and the
     * flag is reset to false.
     */
    public static boolean pendingRecreate;
    public static NewsDatabaseHelper sharedState = new NewsDatabaseHelper();
    /**
     * dispatchTouchEvent overwrites this on every motion event with the x and y of that event,
     * truncated to int; it is static, so it can be read without an instance.
     */
    public static int[] lastTouchXY = new int[2];
    protected NotificationHelper notificationHelper;
    private SwipeRefreshLayout swipeRefresh;
    private TileAdapter newsAdapter;
    private TileDragCallback swipeCallback;
    private RecyclerView newsGrid;
    private View audioContainer;
    ImageButton searchButton;
    ImageButton optionsButton;
    TextView messageCountText;
    SharedPreferences defaultPrefs;
    private int spanCount;
    private ImageView notifImage;
    private ImageButton loginButton;
    /**
     * This is a cached result; updateLoginState recomputes it before each place that depends on
     * it.
     */
    private boolean loggedIn;

    /**
     * Builds the span of one tile from the adapter; for example, a tile reporting spanX 2 and
     * spanY 1 becomes SpanInfo(2, 1), which fills two of the three portrait columns and one row.
     */
    public static FlexAndStaggeredLayoutManager.SpanInfo buildSpanSize(HomeActivity activity, int position) {
        int columnSpan = activity.newsAdapter.getSpanX(position);
        int rowSpan = activity.newsAdapter.getSpanY(position);
        return new FlexAndStaggeredLayoutManager.SpanInfo(columnSpan, rowSpan);
    }

    /**
     * Parses the JSON body with Gson and keeps it in weatherData, so a later tap on the weather
     * widget can pass it to WeatherActivity. It then shows the temperature, loads the icon of the
     * first forecast entry and may store the state. Any exception is caught and printed, and views
     * already updated before the failure keep their new values.
     */
    public static void onWeatherLoaded(HomeActivity activity, String response) {
        try {
            WeatherResponse weather = activity.weatherData = new Gson().fromJson(String.valueOf(response), WeatherResponse.class);
            activity.layoutSubtitleTxtDegree.setText(weather.getCurrent().getDegree());
            activity.layoutSubtitleTxtDegree.setVisibility(View.VISIBLE);
            RequestManager manager = activity.requestManager;
            // Only the first entry of the weather list supplies the icon code and name; an empty
            // list throws here, so the icon load and the state save are both skipped.
            int code = activity.weatherData.getWeatherList().get(0).getCode();
            String icon = activity.weatherData.getWeatherList().get(0).getIcon();
            manager.load(BrowserUtils.getWeatherIconUrl(activity.homeInstance, code, icon)).into(activity.layoutSubtitleImgState);
            // saveStateSelection acts only while no state id has been stored yet.
            activity.saveStateSelection(activity.weatherData.getState());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads everything on the home screen. Banner ads are cleared only once the adapter exists.
     * The tiles are then reloaded with the same true flag that every later reload uses, unlike the
     * false flag of the first load in onCreate. Subtitle, weather and login buttons follow.
     */
    public static void refreshAll(HomeActivity activity) {
        if (activity.newsAdapter != null) {
            BannerAdManager.clear();
        }
        new HomeTilesLoader(activity, activity.tilesSource, activity.newsGrid, true);
        activity.loadSubtitle();
        activity.loadWeather();
        activity.updateLoginButtons();
    }

    /**
     * A response that contains "/>" is ignored, so the ticker keeps its previous text.
     * setSelected(true) is needed because an Android marquee scrolls only while its TextView is
     * selected.
     */
    public static void onSubtitleLoaded(HomeActivity activity, String subtitle) {
        if (!subtitle.contains("/>")) {
            // a right-to-left mark keeps the ticker text direction
            activity.layoutSubtitleTxtSubtitle.setText("\u200f".concat(subtitle));
            activity.layoutSubtitleTxtSubtitle.setSelected(true);
        }
    }

    /**
     * Only the first event is shown. Nothing happens before the event feed has been parsed, or
     * when it lists no event.
     */
    public static void showFirstEvent(HomeActivity activity) {
        ArrayList<HashMap<String, String>> list = activity.eventList;
        if (list != null && !list.isEmpty()) {
            activity.showEventDialog(list.get(0));
        }
    }

    /**
     * Hands the response to XmlParser with the tag "News" and takes its records as string maps.
     * When records exist, the first one drives the logo image, the fade animation, the forced flag
     * and the event id. showPendingEvent then gets a chance to show a forced event right away. A
     * missing key or an empty record list throws inside the try, and the catch prints it.
     */
    public static void onEventIconLoaded(HomeActivity activity, Animation animation, String response) {
        try {
            XmlParser parser = new XmlParser(response, "News");
            parser.parse();
            if ((activity.eventList = parser.getRecords()) != null) {
                // Padding is given in raw pixels, 25 at top and bottom, and shrinks the event
                // image inside the logo view.
                activity.imgLogo.setPadding(0, 25, 0, 25);
                activity.requestManager.load(activity.eventList.get(0).get("ImgLogo"))
                        .error(R.drawable.ic_action_logo2)
                        .placeholder(R.drawable.ic_action_logo2)
                        .into(activity.imgLogo);
                activity.imgLogo.startAnimation(animation);
                // forceEvent is only ever set to true here and never back to false, so once one
                // feed marks its event as forced, the flag stays on for this activity instance.
                if (activity.eventList.get(0).get("IsForce").equals("1")) {
                    activity.forceEvent = true;
                }
                activity.eventId = activity.eventList.get(0).get("ID");
            }
            activity.showPendingEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the unread badge before opening the message list; the analytics label joins a fixed
     * prefix with a string resource.
     */
    public static void openMessages(HomeActivity activity) {
        activity.messageCountText.setVisibility(View.GONE);
        AnalyticsTracker.trackEvent("menu",
                "\u0635\u0641\u062d\u0647 \u0627\u0635\u0644\u06cc-"
                + activity.getString(R.string.strFcmEvent_menu_notif), activity);
        activity.startActivity(new Intent(activity, MessagesActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and inserted at index 0, because DrawerLayout
        // expects its main content view to be the first child, under the drawers.
        View frameView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main, null, false);
        drawerLayout.addView(frameView, 0);
        // Binding is done against frameView, so the @BindView fields and the @OnClick handler
        // resolve only to views inside activity_main.
        ButterKnife.bind(this, frameView);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        NewsUtils.setStatusBarColor(this);

        // The image loader's state is used as the sign that AppContext still needs its one-time
        // setup.
        if (!ImageLoader.getInstance().isInited()) {
            AppContext.initialize();
        }

        // homeInstance is used later for the weather icon URL and as the context of the weather
        // intent.
        homeInstance = this;
        try {
            Animation animationFade = AnimationUtils.loadAnimation(this, R.anim.fade_in_fade_out_event);
            String urlIcon = getString(R.string.url_get_event_icon);

            Request<String> requestIcon = new StringRequest(Request.Method.GET, urlIcon,
                    new EventIconListener(this, animationFade),
                    new ErrorHandler(6));
            // Gives a 20 second timeout with zero retries, so a slow event feed fails once and
            // leaves the default logo.
            requestIcon.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyController.getInstance().addToRequestQueue(requestIcon, "executeUrlIcon");

        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeRefresh = findViewById(com.talnenix.akharinkhabar.R.id.swiperefresh);
        int color = ContextCompat.getColor(this, R.color.action_button_material_color);
        swipeRefresh.setColorSchemeColors(color, color, color);
        swipeRefresh.setOnRefreshListener(new HomeRefreshListener(this));
        audioContainer = findViewById(R.id.audio_container);
        messageCountText = findViewById(R.id.txtMessageCount);
        RelativeLayout actionBar = findViewById(R.id.action_bar);
        actionBar.setOnClickListener(new DisallowInterceptClickListener());
        newsGrid = findViewById(R.id.grid);
        notifImage = findViewById(R.id.imgNotif);
        loginButton = findViewById(R.id.Login);
        optionsButton = findViewById(R.id.options);
        // Portrait gives 3 columns. Landscape or undefined gives 4.
        spanCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 4;
        newsGrid.addOnScrollListener(new HomeScrollListener());

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Request code 30 is the same
        // one onPermissionResult checks before it creates the notification channels.
        if (Build.VERSION.SDK_INT >= 33) {
            requestAppPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, R.string.NotificationPost, 30);
        }

        // The preference defaults to true, so on a first run the changelog dialog shows and,
        // without a login, the login screen opens with isfromfirst. Weather loads here only when
        // this branch is not taken.
        if (prefs.getBoolean("preference_whatsnew", true)) {
            try {
                ChangeLogRecyclerView chLog = (ChangeLogRecyclerView) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.changelog, null);
                MaterialDialog.Builder builder2 = new MaterialDialog.Builder(this);
                builder2.title(R.string.ga_whatnews);
                builder2.customView(chLog, false);
                builder2.positiveText(R.string.ok);
                builder2.iconRes(R.drawable.ic_launcher);
                builder2.typeface("BYekan.ttf", "BYekan.ttf");
                builder2.buttonsGravity(GravityEnum.END);
                builder2.titleGravity(GravityEnum.END);
                // With cancelable false, only the positive button closes the dialog, and its
                // callback is WhatsNewDialogCallback.
                builder2.cancelable(false);
                builder2.callback(new WhatsNewDialogCallback(this));
                builder2.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            updateLoginState();
            if (!loggedIn) {
                Intent m_login = new Intent(this, UserLoginActivity.class);
                Bundle fXtra = new Bundle();
                fXtra.putBoolean("isfromfirst", true);
                m_login.putExtras(fXtra);
                startActivity(m_login);
            }
        } else {
            loadWeather();
        }
        searchButton = findViewById(R.id.search);

        newsAdapter = new TileAdapter(this, requestManager);
        FlexAndStaggeredLayoutManager layoutManager = new FlexAndStaggeredLayoutManager(new HomeSpanListener(this), spanCount);
        // Both cases use 3 dp spacing converted to pixels; the four-column grid passes one more
        // trailing argument to the decoration.
        if (spanCount == 3) {
            newsGrid.addItemDecoration(new SpacingItemDecoration(NewsUtils.dpToPx(3.0F, this), NewsUtils.dpToPx(3.0F, this), 0, 1));
        } else {
            newsGrid.addItemDecoration(new SpacingItemDecoration(NewsUtils.dpToPx(3.0F, this), NewsUtils.dpToPx(3.0F, this), 0, 1, 2));
        }
        // The drag callback is attached here, and onTilesLoaded later enables or releases it
        // depending on login.
        swipeCallback = new TileDragCallback(newsAdapter, newsGrid);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(newsGrid);
        newsGrid.setLayoutManager(layoutManager);
        newsGrid.setAdapter(newsAdapter);
        // A fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        newsGrid.setHasFixedSize(true);
        // This is the first tile load; its result arrives through onTilesLoaded.
        new HomeTilesLoader(this, tilesSource, newsGrid, false);
        imgLogo.setOnClickListener(new IndexedClickListener(this, 5));
        searchButton.setOnClickListener(new MenuClickListener(this, 7));
        // AudioService.isRunning is a static flag; the showPlayer event asks
        // onEvent(AudioStateEvent) to reveal the audio container.
        if (AudioService.isRunning) {
            EventBus.getDefault().post(AudioStateEvent.showPlayer());
        }
        // new Handler() binds to the current, main looper, so FcmTopicSubscriber runs on the main
        // thread one second after creation.
        new Handler().postDelayed(new FcmTopicSubscriber(this), 1_000);

        appUpdateHelper.check();
        rateHelper.check();
        adHelper.init(null);
        // User consent is passed to the ad mediation SDK only when ads are enabled.
        if (AppContext.isAdsEnabled()) {
            ir.tapsell.mediation.MediationEntry.setUserConsent(this);
            // Ad tiles bind only once the ad SDK is ready, so the grid is bound again after this
            // pass.
            newsGrid.post(newsAdapter::notifyDataSetChanged);
        }
    }

    @Override
    protected final void onDestroy() {
        // OldNewsCleaner runs on the shared thread pool, so cleanup continues after this activity
        // is gone.
        try {
            new OldNewsCleaner().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newsAdapter != null) {
            BannerAdManager.clear();
        }
        try {
            // Detaching the adapter lets the grid release its view holders before Glide's memory
            // cache is cleared and a garbage collection is requested.
            newsGrid.setAdapter(null);
            Glide.get(this).clearMemory();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unregistering here pairs with the registration in onStart, so no bus event reaches a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        updateLoginButtons();
        // The preference defaults to false, so a logged-in user who has not acknowledged the
        // comment policy gets a tile reload, a Boolean.TRUE broadcast on the bus and the policy
        // dialog. commentPolicyDialog stays non-null after the first showing, so the dialog opens
        // at most once per activity instance, and its callback decides when it closes.
        if (loggedIn && !prefs.getBoolean("preference_show_comment_policy", false)) {
            onEvent(new AudioPlayerUtils());
            EventBus.getDefault().post(Boolean.TRUE);
            if (commentPolicyDialog == null) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.content(R.string.str_comment_policy);
                builder.positiveText(R.string.str_know);
                builder.buttonsGravity(GravityEnum.END);
                builder.autoDismiss(false);
                builder.cancelable(false);
                builder.callback(new CommentPolicyDialogCallback(this));
                builder.contentGravity(GravityEnum.START);
                commentPolicyDialog = builder;
                builder.show();
            }
        }
        loadSubtitle();
        final SharedPreferences defaultPrefs = this.defaultPrefs;
        final int syncCount = NewsUtils.syncCounter;
        // The saved "sharepergid" value, empty by default, feeds a callable that runs on the io
        // scheduler. Its result is delivered to ClusterLoadObserver on the main thread.
        FallbackStringCallable operation = new FallbackStringCallable(defaultPrefs.getString("sharepergid", ""));
        Single.fromCallable(operation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClusterLoadObserver(this));

        // When the service is not running, status(0) is posted; onEvent(AudioStateEvent) hides the
        // audio container when an event's status is 0.
        if (AudioService.isRunning) {
            EventBus.getDefault().post(AudioStateEvent.showPlayer());
        } else EventBus.getDefault().post(AudioStateEvent.status(0));
    }

    /**
     * A blocking GET whose body is never read; the stream is closed, and the connection is dropped
     * in finally. HttpURLConnection throws an IOException from getInputStream for status codes of
     * 400 and above. A malformed URL also raises an IOException subclass. So a 404 or a lost
     * connection all mark the news row with isofflinevisited 10. Callers must be off the main
     * thread, which forbids network calls.
     */
    private static void visitUrl(String url, Integer iId) {
        try {
            URL object = new URL(url);
            HttpURLConnection con = (HttpURLConnection) object.openConnection();
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.connect();
            try {
                con.getInputStream().close();
            } finally {
                con.disconnect();
            }


        } catch (IOException e) {
            // remember the visit so it is sent again later
            TblNews objNews = new TblNews();
            objNews.id = iId;
            objNews.isofflinevisited = 10;
            objNews.Update_Visit();
        }

    }

    /**
     * Runs only while online. For each id that GetNotVisitedNews returns, it sends the visit and
     * then writes isofflinevisited 0. One TblNews object is reused, and only its id and flag
     * change on each pass.
     */
    private final class VisitUpdateTask extends AsyncTask<Void, Void, Void> {
        public Void doInBackground(Void... voids) {
            HomeActivity activity = HomeActivity.this;
            if (AppContext.isOnline(activity.getApplicationContext())) {
                TblNews objNews = new TblNews();
                for (Integer iId : objNews.GetNotVisitedNews()) {
                    sendOnlineVisit(activity, String.valueOf(iId));
                    objNews.id = iId;
                    objNews.isofflinevisited = 0;
                    objNews.Update_Visit();
                }
            }

            return null;
        }
    }

    /**
     * A stored username longer than two characters counts as logged in, for example "abc" gives
     * true and "ab" gives false. A session profile with a non-null id overrides that, so an empty
     * profile id gives false even with a long username.
     */
    private void updateLoginState() {
        int l = prefs.getString("username", "").length();
        loggedIn = l > 2;
        if (userSession != null && userSession.getProfile() != null && userSession.getProfile().getId() != null) {
            loggedIn = userSession.getProfile().getId().length() > 0;
        }
    }

    /**
     * Logged-in users see the notification icon and no login button. Others see the login button,
     * while the badge and icon are hidden. The login button's listener is set in both cases.
     */
    private void updateLoginButtons() {
        updateLoginState();
        refreshUserViews();

        if (loggedIn) {
            notifImage.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            notifImage.setOnClickListener(new ClickHandler(this, 6));
        } else {
            messageCountText.setVisibility(View.GONE);
            notifImage.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }
        loginButton.setOnClickListener(new ListClickListener(this, 7));
    }

    /**
     * The request uses the same 20 second, no-retry policy as the other home requests; a failure
     * leaves the ticker unchanged.
     */
    private void loadSubtitle() {
        try {
            String url = getString(R.string.url_get_subtitle);
            Request<String> request = new StringRequest(Request.Method.GET, url, new SwitchCallback(this, 8),
                    new ErrorHandler(5));
            request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyController.getInstance().addToRequestQueue(request, "executeUrlSub");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Gives a pending forced event its chance first, then needs a saved city code. For example,
     * city code 12 requests ...id=12&forecast=0, and a logged-in user gets the profile URL with
     * &profileId appended. Nothing is requested without a city.
     */
    final void loadWeather() {
        showPendingEvent();
        if (prefs.getString("citycode", "").length() > 0) {
            try {
                updateLoginState();
                String url = "";
                url = getString(R.string.url_get_city_weather) + "id=" + prefs.getString("citycode", "") + "&forecast=0";
                if (loggedIn) {
                    url = getString(R.string.url_get_city_weather_byp) + "id=" + prefs.getString("citycode", "") + "&forecast=0&profileId=" + profileId;
                }
                Request<String> request = new StringRequest(Request.Method.GET, url, new responses.ResponseListener(this, 7),
                        new HomeRefreshListener(this));
                request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleyController.getInstance().addToRequestQueue(request, "executeUrlWeather");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private WeatherResponse weatherData = null;
    private HomeActivity homeInstance;

    /**
     * Acts only while the stored state id is still the default "-1" and the response carries a
     * state. So the topic dropped here is "ost--1", and a state with id 8 subscribes to "ost-8".
     * The id, name and picture are saved as three separate edits and copied into the session
     * profile when one exists. Once saved, this method does nothing until the stored id returns to
     * "-1".
     */
    private void saveStateSelection(WeatherResponse.StateInfo citie) {
        if ((prefs.getString("stateselectid", "-1") == null || prefs.getString("stateselectid", "-1").equals("-1"))
                && citie != null) {

            String activeState = "ost-" + prefs.getString("stateselectid", "-1");
            FirebaseMessaging.getInstance().unsubscribeFromTopic(activeState);

            prefs.edit().putString("stateselectid", citie.getId() + "").apply();
            prefs.edit().putString("stateselectname", citie.getTitle()).apply();
            prefs.edit().putString("stateselectpic", citie.getImage()).apply();
            if (userSession != null && userSession.getProfile() != null) {
                UserProfile userProfile = userSession.getProfile();
                if (userProfile != null) {
                    userProfile.setStateId(citie.getId() + "");
                    userProfile.setStateTitle(citie.getTitle());
                    userProfile.setStateImg(citie.getImage());
                    userSession.saveProfile(userProfile);
                }
            }

            String activeNewState = "ost-" + citie.getId();
            FirebaseMessaging.getInstance().subscribeToTopic(activeNewState);
        }

    }

    /**
     * Null until the event feed parses; showFirstEvent and showPendingEvent both check it before
     * use.
     */
    private ArrayList<HashMap<String, String>> eventList = null;
    private boolean forceEvent = false;
    private MaterialDialog.Builder commentPolicyDialog = null;

    /**
     * Builds the event dialog from one record. Cover, body and link are shown only when their text
     * is longer than five characters, so a value such as "null", with four, hides its view. A
     * missing key throws before show(), and the catch prints it, so no dialog appears.
     */
    private void showEventDialog(HashMap<String, String> event) {
        try {
            AnalyticsTracker.trackScreen(this, getString(R.string.ga_home_event));
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // requestWindowFeature must come before setContentView, or Android throws when the
            // feature is requested.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.costume_dialog_event);
            dialog.setTitle("");
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().getAttributes().windowAnimations = R.style.EventDialogAnimation;
            AppCompatImageView imgBanner = dialog.findViewById(R.id.LyDialogEvent_imgBanner);
            if (event.get("ImgCover").length() > 5) {
                requestManager.load(event.get("ImgCover"))
                        .placeholder(R.drawable.ic_akharinkhabar_smile)
                        .into(imgBanner);
                imgBanner.setVisibility(View.VISIBLE);
            } else {
                imgBanner.setVisibility(View.GONE);
            }
            CustomTextView txtTitle = dialog.findViewById(R.id.LyDialogEvent_txtTitle);
            txtTitle.setText(event.get("Title"));
            CustomTextView txtBody = dialog.findViewById(R.id.LyDialogEvent_txtDetail);
            ScrollView scrollBody = dialog.findViewById(R.id.LyDialogEvent_scroll);
            if (event.get("Body").length() > 5) {
                txtBody.setText(event.get("Body"));
                scrollBody.setVisibility(View.VISIBLE);
            } else {
                scrollBody.setVisibility(View.GONE);
            }
            CustomTextView txtClose = dialog.findViewById(R.id.LyDialogEvent_btnClose);
            txtClose.setOnClickListener(new MenuClickListener(dialog, 9));

            CustomTextView txtMore = dialog.findViewById(R.id.LyDialogEvent_btnMore);
            if (event.get("ExLink").length() > 5) {
                // The more button gets the whole event map and the dialog, so its listener can
                // read the link and close the dialog.
                txtMore.setOnClickListener(new ActionClickListener(this, event, dialog));
                txtMore.setVisibility(View.VISIBLE);
            } else {
                txtMore.setVisibility(View.GONE);
            }

            dialog.show();
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    private String eventId = "";

    /**
     * Called both from loadWeather and after the event feed parses, so whichever runs with the
     * feed ready shows the forced event.
     */
    private void showPendingEvent() {
        // a forced event is shown only once per event id
        if (forceEvent && !prefs.getString("forceevent", "").equals(eventId)) {
            if (eventList != null) {
                showEventDialog(eventList.get(0));
                prefs.edit().putString("forceevent", eventId).apply();
            }
        }
    }


    /**
     * Posted with a two second delay by onBackPressed; it reopens the window in which the next
     * back press only warns.
     */
    public static void clearExitPending(HomeActivity instance) {
        instance.exitPending = false;
    }

    @Override
    public final void onTilesLoaded(List<TileItem> blocks) {
        updateLoginState();
        if (loggedIn) {
            swipeCallback.attach(newsAdapter, newsGrid);
        } else {
            swipeCallback.release();
        }
        layoutSubtitleTxtSubtitle.setSelected(true);
        newsAdapter.setItems(blocks);
    }

    @Override
    public final void onPermissionResult(int requestCode) {
        if (requestCode == 30) {
            notificationHelper.createNotificationChannels();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        lastTouchXY[0] = (int) event.getX();
        lastTouchXY[1] = (int) event.getY();
        return super.dispatchTouchEvent(event);
    }

    /**
     * The device text is URL-encoded, so spaces become "+": "maker - dev" is sent as
     * "maker+-+dev". The id is parsed to Integer before visitUrl runs, so a non-numeric id throws,
     * no request is made, and the exception is printed.
     */
    static void sendOnlineVisit(HomeActivity activity, String _id) {
        try {
            String model = URLEncoder.encode(Build.MANUFACTURER + " - " + Build.DEVICE, "utf-8");
            String url = AppContext.context.getString(R.string.url_AndroidOnlineVisit) + "id=" + _id + "&device_id=" + model + "&imei=" + AppContext.imei;
            visitUrl(url, Integer.parseInt(_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void finish() {
        // With offline mode on, the broadcast flag is cleared and the service is stopped. Its
        // running downloaders are cancelled and the service is started again, so it begins fresh
        // after the activity closes.
        if (prefs.getBoolean("preference_offline", false)) {
            DeleteOffNewsBroadCast.isRunning = false;

            final Intent intent = new Intent(this, GetOfflineNewsService.class);
            stopService(intent);
            final ArrayList<NewsDownloader> downloaders = GetOfflineNewsService.downloaders;
            if (downloaders != null)
                for (NewsDownloader downloader : downloaders) {
                    downloader.cancel();
                }
            startService(intent);
        }
        // Pending visits are sent on the thread pool, because visitUrl blocks on the network.
        new VisitUpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        super.finish();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 102 reloads the tiles and closes the end drawer only on RESULT_OK. Code 469, used
        // for both weather screens, reloads the weather whatever the result.
        switch (requestCode) {
            case 102:
                try {
                    if (resultCode == RESULT_OK) {
                        new HomeTilesLoader(this, tilesSource, newsGrid, true);
                        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                            drawerLayout.closeDrawer(GravityCompat.END);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 469:
                try {
                    loadWeather();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    private boolean exitPending = false;

    @Override
    public final void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, getResources().getString(R.string.back), Toast.LENGTH_SHORT).show();
            NewsUtils.runDelayed(() -> clearExitPending(this), 2000);
        } else {
            if (prefs.getBoolean("otu", false)) {
                UserSession.clearPrefs(prefs);
            }
            super.onBackPressed();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer count) {
        try {
            if (count > 0) {
                messageCountText.setVisibility(View.VISIBLE);
                messageCountText.setText(count > 99 ? "+99" : "" + count);
            } else {
                messageCountText.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioStateEvent event) {
        try {
            if (event.getCommand() == 1 && AudioService.isRunning) {
                if (audioContainer != null) {
                    audioContainer.setVisibility(View.VISIBLE);
                }
                NewsUtils.showAudioFragment(event, this);
            }

            if (event.getStatus() == 0 && audioContainer != null) {
                audioContainer.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With no threadMode, EventBus delivers on the poster's thread. onResume also calls this
     * method directly to reload the tiles.
     */
    @Subscribe
    public void onEvent(final AudioPlayerUtils utils) {
        new HomeTilesLoader(this, tilesSource, newsGrid, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FixedCodeProvider provider) {
        updateLoginState();
        loginButton.setVisibility(View.VISIBLE);
        new HomeTilesLoader(this, tilesSource, newsGrid, true);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        if (optionsButton != null) {
            optionsButton.setOnClickListener(new NewsUtils.DrawerToggleClickListener(drawerLayout));
        }
        AnalyticsTracker.trackScreen(this, getString(R.string.ga_home));
        if (AppContext.recreateRequested) {
            recreateActivity();
            AppContext.recreateRequested = false;
        }
        if (pendingRecreate) {
            recreateActivity();
            pendingRecreate = false;
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void recreateActivity() {
        // The end drawer is closed first, so the recreated activity starts with it closed.
        drawerLayout.closeDrawer(GravityCompat.END);
        recreate();
    }

    @OnClick({R.id.layout_subtitle_rl_subtitle, R.id.layout_subtitle_weather})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_subtitle_rl_subtitle:
                Bundle param = new Bundle();
                param.putString("key", "-2");
                param.putString("title", "اخبار فوری و مهم");
                param.putString("Ads", "0");
                param.putString("listtype", "1");
                param.putString("defaultsubcategory", "0");
                Intent intent = new Intent(this, AboutActivity.class);
                intent.putExtras(param);
                startActivity(intent);
                break;
            case R.id.layout_subtitle_weather:
                if (prefs.getString("citycode", "").length() > 0) {
                    Intent wIntent = new Intent(homeInstance, WeatherActivity.class);
                    wIntent.putExtra("item", weatherData);
                    startActivityForResult(wIntent, 469);
                } else {
                    Intent imsgIntent = new Intent(this, FindCityActivity.class);
                    startActivityForResult(imsgIntent, 469);
                }

                break;
        }
    }
}
