/*
 * Shows a forecast screen that asks the sport API for a prediction page and then shows either that
 * page in a WebView or a native three-tab pager. loadForecast, started from onViewCreated, hands
 * its result to handleForecastResponse, which picks showWebView or showNativeView; a failed
 * request also ends in showNativeView. Script in the page can call LoginBridge.doLogin, which
 * stores a request id and opens the login screen, and onStart then repeats the request with that
 * id.
 */
package com.talnenix.latestnews.listFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.ads3.TabPagerAdapter;
import news.BrowserUtils;
import app.network2.ApiObserver;
import app.network2.UserApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.download.UserSession;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.forecast.ForecastFragment;
import com.talnenix.latestnews.profile.login.UserLoginActivity;
import com.talnenix.latestnews.profile.newProfile.UserProfile;
import com.talnenix.latestnews.sport.model.SportStateModel;
import com.talnenix.latestnews.widgets.CustomTextView;
import com.talnenix.latestnews.worldCup.detailMatch.WebViewFragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;

public class ForcastFragmentTab extends HiltForecastFragmentBase {


    @BindView(R.id.ListFragmentWithTab_tab)
    TabLayout ListFragmentWithTabTab;
    @BindView(R.id.ListFragmentWithTab_tabs)
    ConstraintLayout ListFragmentWithTabs;
    @BindView(R.id.ListFragmentWithTab_vp)
    ViewPager ListFragmentWithTabVp;
    @BindView(com.talnenix.akharinkhabar.R.id.progress)
    LinearLayout progress;
    @BindView(R.id.ListFragmentWithTab_shadow)
    View ListFragmentWithTabShadow;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.native_view)
    LinearLayout native_view;
    @BindView(R.id.sport_progress_wheel)
    ProgressBar loader;

    /**
     * Set by onResume and cleared by onPause, so setUserVisibleHint builds the tabs only when the
     * page becomes visible while the fragment is resumed.
     */
    private boolean resumed = false;
    private Unbinder unbinder = null;

    protected UserSession userSession;

    UserApi userApi=null;

    private TabPagerAdapter tabAdapter;

    /**
     * Request id handed over by the page through doLogin; empty means none is waiting. It is sent
     * with every forecast request.
     */
    private String pendingRequestId = "";
    /**
     * Holds each API subscription so onDestroyView can dispose requests still running; clear,
     * unlike dispose, leaves it usable for a later view.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    public ForcastFragmentTab() {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_fragment_with_tab, container, false);
        unbinder = ButterKnife.bind(this, v);
        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        // Cancels requests still running so their callbacks do not touch view fields that unbind
        // has just set to null.
        if (disposables.size() > 0)
            disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadForecast();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.resumed) {
            setupTabs();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Non-empty only after doLogin ran and opened the login screen; the request is repeated
        // with that id and then cleared, and clearing afterwards does not change the request
        // because loadForecast has already passed the value on.
        if (!pendingRequestId.isEmpty()) {
            loadForecast();
            pendingRequestId = "";
        }
    }

    // ===== API CALL =====
    private void loadForecast() {
        if (userSession != null && userSession.getProfile() != null) {
            UserProfile profile = userSession.getProfile();
            if (profile != null && profile.getId() != null) {
                userSession.getProfile().getId();
            }
        }

        // Sends the dark-theme flag, the pending request id (empty on the first load) and two
        // empty strings. The call runs on the io scheduler and delivers on the main thread, where
        // views are changed; retry(3) resubscribes up to three times, so onFailure runs only after
        // four failed attempts.
        userApi.getSportWebViewUrls(
                        BrowserUtils.isDarkTheme(Objects.requireNonNull(getActivity())),
                        pendingRequestId,
                        "",
                        ""
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new ApiObserver<SportStateModel>(getActivity()) {
                    @Override
                    protected void onRequestEnd() {

                    }

                    @Override
                    protected void init() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        showNativeView();
                    }

                    @Override
                    protected void onResult(SportStateModel res) {
                        handleForecastResponse(res);
                    }
                });
    }


    /**
     * A non-empty prediction URL opens the WebView; a null result, a missing or empty prediction,
     * or an exception while reading them falls back to the native tabs.
     */
    private void handleForecastResponse(SportStateModel result) {

        if (result != null) {
            try {
                if (result.getProduction() != null
                        && result.getProduction().getPrediction() != null
                        && !result.getProduction().getPrediction().isEmpty()) {

                    // ✅ حالت پیش‌بینی → مستقیم وب‌ویو
                    showWebView(result.getProduction().getPrediction());

                } else {

                    // ✅ حالت عادی
                    showNativeView();
                }


            } catch (Exception e) {

                showNativeView();
            }
        } else {
            showNativeView();
        }
    }

    private void showNativeView() {

        native_view.setVisibility(View.VISIBLE);
        web_view.setVisibility(View.GONE);

        setupTabs();
    }

    /**
     * The loader stays visible until onPageFinished. JavaScript is enabled so the page can reach
     * the LoginBridge registered as AndroidInterface; file access is off and the cache is not
     * used, so each load fetches the page again.
     */
    private void showWebView(String url) {

        native_view.setVisibility(View.GONE);
        web_view.setVisibility(View.VISIBLE);
        loader.setVisibility(View.VISIBLE);

        web_view.getSettings().setDomStorageEnabled(true);
        web_view.getSettings().setLoadsImagesAutomatically(true);
        web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_view.getSettings().setAllowFileAccess(false);
        web_view.getSettings().setJavaScriptEnabled(true);

        web_view.addJavascriptInterface(
                new LoginBridge(),
                "AndroidInterface");

        web_view.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from handling the link itself: http and https links
            // are loaded into this same view, and links with any other scheme, such as mailto:,
            // are dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loader.setVisibility(View.GONE);
            }        });

        if (isWebUrl(url)) {
            web_view.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    /**
     * Fills the adapter only while it is empty, so repeated calls from showNativeView and
     * setUserVisibleHint never add the pages twice; the tab views are rebuilt on every call.
     */
    private void setupTabs() {
        try {
            progress.setVisibility(View.VISIBLE);

            if (tabAdapter != null
                    && tabAdapter.getCount() == 0) {

                tabAdapter.addFragment(WebViewFragment.newInstance("https://sportsnews.example/soccer/rule/"),getString(R.string.str_tab_forcast_rule)
                );
                Context context = getActivity();
                SharedPreferences sp = context.getSharedPreferences(
                        "com.talnenix.latestnews", Context.MODE_PRIVATE);

                // The second tab's URL is the soccer_best_url resource formatted with the PID
                // stored in the app's private preferences, or "0" when none is stored.
                tabAdapter.addFragment(WebViewFragment.newInstance(
                        getResources().getString(R.string.soccer_best_url,
                                sp.getString("PID", "0"))),getString(R.string.str_tab_forcast_top));
                tabAdapter.addFragment(new ForecastFragment(),getString(R.string.str_tab_forcast_foryou));

                // Index 2 is the ForecastFragment page, so the pager opens on it; the limit keeps
                // one page on each side of the current one alive.
                ListFragmentWithTabVp.setOffscreenPageLimit(1);
                ListFragmentWithTabVp.setAdapter(tabAdapter);
                ListFragmentWithTabVp.setCurrentItem(2);
                ListFragmentWithTabVp.setVisibility(View.VISIBLE);
            }
            progress.setVisibility(View.GONE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Linking recreates the tabs from the adapter titles, so each tab needs the
        // sport_table_tab view set again and its title copied into the txt view.
        ListFragmentWithTabTab.setupWithViewPager(ListFragmentWithTabVp);

        for (int i = 0; i < tabAdapter.getCount(); i++) {
            ListFragmentWithTabTab
                    .getTabAt(i)
                    .setCustomView(R.layout.sport_table_tab);

            CustomTextView txt =
                    ListFragmentWithTabTab.getTabAt(i).getCustomView()
                            .findViewById(R.id.txt);

            txt.setText(tabAdapter.getPageTitle(i));
        }
        ListFragmentWithTabTab.setVisibility(View.VISIBLE);
        ListFragmentWithTabs.setVisibility(View.VISIBLE);
    }

    // ===== JS INTERFACE =====
    public final class LoginBridge {

        LoginBridge() {
        }

        /**
         * Page script calls this on a WebView thread, not the main thread. The stored id lets
         * onStart repeat the forecast request when the fragment starts again after the login
         * screen, and the toast tells the user why the login screen opens.
         */
        @JavascriptInterface
        public void doLogin(String requestId) {

            pendingRequestId = requestId;

            String msg = getString(R.string.str_must_login_forcast);
            BrowserUtils.showLongToast(getActivity(), msg);

            Intent intent = new Intent(
                    getActivity(),
                    UserLoginActivity.class
            );
            intent.putExtra("backToHome",true);
            startActivity(intent);


        }
    }
}
