/*
 * The shared base screen. onCreate copies the injected objects into their alias fields, opens the
 * app preferences and reads the signed-in profile from the session. It then installs a
 * DrawerLayout, with the menu on the end side, as the content view. Opening the drawer refreshes
 * the profile id, the score summary and the unread-message count. Permission requests go through
 * requestAppPermissions, an optional explanation dialog and onRequestPermissionsResult, and end in
 * onPermissionResult once every permission is granted. The dialog and both disposable containers
 * are released in onDestroy.
 */
package com.talnenix.latestnews.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.RequestManager;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.adapters.NavMenuItem;
import com.talnenix.latestnews.adapters.NavigationMenuAdapter;
import com.talnenix.latestnews.bookmark.BookmarkNewActivity;
import com.talnenix.latestnews.checkUpdate.CheckForUpdateActivity;
import com.talnenix.latestnews.messages.MessagesActivity;
import com.talnenix.latestnews.profile.login.UserLoginActivity;
import com.talnenix.latestnews.profile.newProfile.ProfileNewActivity;
import com.talnenix.latestnews.profile.newProfile.UserProfile;
import com.talnenix.latestnews.setting.SettingNewActivity;

import java.util.ArrayList;
import java.util.List;

import app.ads.dispatch.IndexedClickListener;
import app.ads.dispatch.ListClickListener;
import app.ads.dispatch.MenuClickListener;
import app.download.UserSession;
import app.network2.NewsApi;
import app.network2.SettingsApi;
import app.network2.StatApi;
import app.network2.SubscribeApi;
import app.network2.TopicApi;
import app.network2.UserApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import app.scores.ScoreFetcher;
import app.scores.SummaryModel;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import news.BookmarkSync;
import news.DateHelper;
import news.LocaleHelper;
import news.NotifyRepository;

/**
 * Base of the app's screens. It holds what the activity component injects (see
 * RuntimePermissionsActivityInjector), the app's preferences, the navigation drawer with its menu,
 * the runtime-permission flow with its explanation dialog, and the score summary of the signed-in
 * user. Subclasses place their own content: either by setContentView, or (the home screen) by
 * adding it to drawerLayout at index 0.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity
        implements NavigationMenuAdapter.AdapterCallback {

    // ---- injected (RuntimePermissionsActivityInjector) ----
    public UserSession userSession;
    public RequestManager requestManager;
    public UserApi userApi;
    public SettingsApi settingsApi;
    public NewsApi newsApi;
    public TopicApi topicApi;
    public StatApi statApi;
    public SubscribeApi subscribeApi;
    public LocaleHelper localeHelper;
    public DateHelper dateHelper;
    public BookmarkSync bookmarkSync;
    public NotifyRepository notifyRepository;
    public ScoreFetcher scoreFetcher;

    // ---- other names the screens use for the injected objects (set in onCreate) ----
    public NewsApi apiService;
    /**
     * Each alias is copied from its injected field once, in onCreate, so later changes to the
     * injected field do not reach it.
     */
    public NewsApi tilesSource;
    public NewsApi dataSource;
    public NewsApi newsRepository;
    public RequestManager glide;
    public RequestManager imageLoader;
    public BookmarkSync bookmarkStore;
    public UserSession profileRepository;
    public UserSession profileDao;

    /**
     * The signed-in user's profile as stored in the session when the screen was created.
     */
    public UserProfile profile;

    /**
     * Id of the signed-in user's profile: loginUserId is null and userId "0" while nobody is
     * signed in; userInfo is the stored profile, or null.
     */
    public String loginUserId;
    /**
     * Starts as "0" so the field holds a value even before onCreate sets it.
     */
    public String userId = "0";
    /**
     * Typed Object; onCreate stores the UserProfile restored from the session here.
     */
    public Object userInfo;

    /**
     * The app's preferences file; both names are the same object.
     */
    public SharedPreferences prefs;
    public SharedPreferences preferences;

    /**
     * This activity itself, set in onCreate.
     */
    public Context context;

    /**
     * Id of the signed-in profile ("PID"), or null.
     */
    public String profileId;

    /**
     * Both containers are cleared in onDestroy. The score subscription and the unread-count
     * request go into compositeDisposable.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The drawer that hosts the screen and the navigation menu (at the END edge); both names are
     * the same object.
     */
    public DrawerLayout drawerLayout;
    public DrawerLayout drawer;

    /**
     * Neither helper's check runs in this class; screens call it themselves.
     */
    public final AppUpdateHelper appUpdateHelper = new AppUpdateHelper(this);
    public final RateHelper rateHelper = new RateHelper(this);
    public final AdHelper adHelper = new AdHelper();

    /**
     * The last score summary of the signed-in user, or null.
     */
    public SummaryModel scoreSummary;

    /**
     * The adapter shows navigationItems, and the position of each item decides what
     * onNavigationItemClick opens.
     */
    private NavigationMenuAdapter navigationAdapter;
    private final List<NavMenuItem> navigationItems = new ArrayList<>();

    /**
     * Only one explanation dialog exists; showing a new one dismisses the old one first.
     * pendingPermissions and pendingRequestCode keep the last request so the Allow button can
     * repeat it.
     */
    private Dialog permissionDialog;
    private String[] pendingPermissions;
    private int pendingRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Both preference names refer to the file named by UserSession.PREFS_NAME.
        // refreshUserViews reads the PID from it again.
        prefs = preferences = getSharedPreferences(UserSession.PREFS_NAME, MODE_PRIVATE);
        profileId = prefs.getString("PID", null);
        // The aliases are copied from the injected fields at this point, so injection must happen
        // before this runs, or every alias stays null.
        apiService = tilesSource = dataSource = newsRepository = newsApi;
        glide = imageLoader = requestManager;
        bookmarkStore = bookmarkSync;
        profileRepository = profileDao = userSession;
        // profile comes from getProfile, and userInfo and loginUserId come from restore. With no
        // session, all three stay null.
        profile = userSession != null ? userSession.getProfile() : null;
        UserProfile stored = userSession != null ? userSession.restore() : null;
        userInfo = stored;
        loginUserId = stored != null ? stored.getId() : null;
        // A missing or empty id gives "0". For example, a restored id "" gives "0" and "42" gives
        // "42".
        userId = loginUserId != null && !loginUserId.isEmpty() ? loginUserId : "0";
        drawerLayout = drawer = buildDrawer();
        // A later setContentView in a subclass replaces the whole drawer, menu included. Adding a
        // child at index 0 keeps the content first and the menu last, which is the order
        // DrawerLayout expects.
        setContentView(drawerLayout);
    }

    private DrawerLayout buildDrawer() {
        DrawerLayout layout = new DrawerLayout(this);
        RecyclerView menu = new RecyclerView(this);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(
                (int) (280 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT);
        // END puts the menu on the right in left-to-right layouts and on the left in right-to-left
        // ones. isDrawerOpen and closeDrawer use the same edge.
        params.gravity = Gravity.END;
        menu.setLayoutParams(params);
        // An opaque white background keeps the screen from showing through the menu.
        menu.setBackgroundColor(0xFFFFFFFF);
        menu.setLayoutManager(new LinearLayoutManager(this));
        navigationAdapter = new NavigationMenuAdapter(this);
        buildNavigationItems();
        navigationAdapter.setItems(navigationItems);
        menu.setAdapter(navigationAdapter);
        layout.addView(menu);
        // Every opening of the drawer refreshes the user data, and every state change is passed to
        // onStateChanged for subclasses.
        layout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                refreshUserViews();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                onStateChanged(newState);
            }
        });
        return layout;
    }

    private void buildNavigationItems() {
        navigationItems.clear();
        // onNavigationItemClick maps positions 0–5 to screens, so adding or moving a row must
        // change that switch as well.
        navigationItems.add(new NavMenuItem(getString(R.string.core_nav_messages), R.drawable.ic_chat, 1));
        navigationItems.add(new NavMenuItem(getString(R.string.core_nav_profile), R.drawable.ic_person, 5));
        navigationItems.add(new NavMenuItem(getString(R.string.strFav), R.drawable.ic_vector_bookmark, 5));
        navigationItems.add(new NavMenuItem(getString(R.string.strSetting), R.drawable.ic_setting_clear, 5));
        navigationItems.add(new NavMenuItem(getString(R.string.strAbout), R.drawable.ic_akharinkhabar_smile, 5));
        navigationItems.add(new NavMenuItem(getString(R.string.strCheckUpdate), R.drawable.ic_refresh_tile, 11));
    }

    /**
     * Runs a drawer menu row: messages, profile, favorites, settings, about, check for update.
     */
    public void onNavigationItemClick(NavMenuItem item) {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
        Class<?> target;
        // The position comes from indexOf. An item not found gives -1, and the default branch
        // returns without opening anything.
        switch (navigationItems.indexOf(item)) {
            case 0:
                // Messages and profile need a signed-in user; otherwise the login screen opens.
                target = AppContext.isLoggedIn() ? MessagesActivity.class : UserLoginActivity.class;
                break;
            case 1:
                target = AppContext.isLoggedIn() ? ProfileNewActivity.class : UserLoginActivity.class;
                break;
            case 2:
                target = BookmarkNewActivity.class;
                break;
            case 3:
                target = SettingNewActivity.class;
                break;
            // The about row opens ContactActivity.
            case 4:
                target = ContactActivity.class;
                break;
            case 5:
                target = CheckForUpdateActivity.class;
                break;
            default:
                return;
        }
        startActivity(new Intent(this, target));
    }

    /**
     * Brings the drawer up to date with the session: the profile id, the score summary and the
     * unread count (the menu's messages row and, through EventBus, the home screen's badge).
     */
    public void refreshUserViews() {
        // The PID is read again here instead of being kept from onCreate.
        profileId = prefs != null ? prefs.getString("PID", null) : null;
        // Nothing is fetched without a fetcher, a session or a signed-in user, so the menu keeps
        // its previous count and summary.
        if (scoreFetcher != null && userSession != null && userSession.isLoggedIn()) {
            scoreFetcher.fetchSummary(new RuntimePermissionsCallback(this));
            // The request runs on the io scheduler and delivers on the main thread because it
            // updates the adapter. The subscription is kept so onDestroy can clear it.
            compositeDisposable.add(userApi.getUnreadMessages(userSession.getProfile().getId(), 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(messages -> {
                        navigationAdapter.setNotifCount(String.valueOf(messages.size()));
                        // The count is posted as a plain Integer event; for example, 3 unread
                        // messages post 3. Errors are only printed.
                        EventBus.getDefault().post(messages.size());
                    }, Throwable::printStackTrace));
        }
    }

    /**
     * Drawer state (DrawerLayout.STATE_*); screens that care override it.
     */
    public void onStateChanged(int state) {
    }

    /**
     * Receives the events of a score summary request.
     */
    public static void onScoreEvent(RuntimePermissionsActivity activity, ScoreFetcher.ScoreEvent event) {
        // Subscribed hands over the request's Disposable so onDestroy can cancel it. Success
        // stores the summary and redraws the menu. Other events are ignored.
        if (event instanceof ScoreFetcher.ScoreEvent.Subscribed) {
            activity.compositeDisposable.add(((ScoreFetcher.ScoreEvent.Subscribed) event).getD());
        } else if (event instanceof ScoreFetcher.ScoreEvent.Success) {
            activity.scoreSummary = ((ScoreFetcher.ScoreEvent.Success) event).getSummary();
            if (activity.navigationAdapter != null) {
                activity.navigationAdapter.notifyDataSetChanged();
            }
        }
    }

    // ---- runtime permissions ----

    /**
     * Asks for the permissions; rationale is the string shown when the user has to be told why.
     * onPermissionResult(requestCode) runs once they are all granted.
     */
    public void requestAppPermissions(String[] permissions, int rationale, int requestCode) {
        // Stored so the Allow button can repeat this exact request.
        pendingPermissions = permissions;
        pendingRequestCode = requestCode;
        boolean granted = true;
        boolean explain = false;
        // Only denied permissions are checked for a rationale. If the system advises one for any
        // of them, the dialog is used.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
        }
        // When everything is already granted, the result runs at once without asking.
        if (granted) {
            onPermissionResult(requestCode);
        } else if (explain && rationale != 0) {
            showPermissionDialog(getString(rationale), false);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Without a rationale string, the system prompt comes up directly.
     */
    public void requestAppPermissions(String[] permissions, int requestCode) {
        requestAppPermissions(permissions, 0, requestCode);
    }

    public void askPermissions(String[] permissions, int rationale, int requestCode) {
        requestAppPermissions(permissions, rationale, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android gives for an interrupted request, counts as not
        // granted.
        boolean granted = grantResults.length > 0;
        boolean blocked = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // A denial for which the system no longer advises a rationale is treated as
                // permanent, so the settings dialog is offered. An ordinary denial does nothing
                // further.
                blocked |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (granted) {
            onPermissionResult(requestCode);
        } else if (blocked) {
            showPermissionDialog(getString(R.string.core_permission_denied), true);
        }
    }

    /**
     * Called once the asked permissions are all granted.
     */
    public void onPermissionResult(int requestCode) {
        // Both hooks run, in this order, and subclasses may override either one.
        onPermissionHandled(requestCode);
        onPermissionsGranted(requestCode);
    }

    public void onPermissionHandled(int requestCode) {
    }

    public void onPermissionsGranted(int requestCode) {
    }

    private void showPermissionDialog(String message, boolean toSettings) {
        dismissPermissionDialog();
        // 16 dp of padding, e.g. 48 px at density 3.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(this);
        text.setText(message);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(this);
        cancel.setText(R.string.core_permission_cancel);
        cancel.setOnClickListener(new ListClickListener(this, 2));
        Button action = new Button(this);
        // After a permanent refusal, the second button leads to system settings; otherwise it asks
        // again.
        if (toSettings) {
            action.setText(R.string.core_permission_settings);
            action.setOnClickListener(new MenuClickListener(this, 3));
        } else {
            action.setText(R.string.core_permission_allow);
            action.setOnClickListener(new IndexedClickListener(this, 2));
        }
        buttons.addView(cancel);
        buttons.addView(action);
        root.addView(buttons);
        // A plain Dialog, which back or an outside touch can cancel without using the pending
        // request.
        permissionDialog = new Dialog(this);
        permissionDialog.setContentView(root);
        permissionDialog.show();
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        // Nulled even when it was already hidden.
        permissionDialog = null;
    }

    /**
     * "Allow" in the explanation dialog: asks for the permissions.
     */
    public static void onRequestClick(RuntimePermissionsActivity activity) {
        activity.dismissPermissionDialog();
        // Null when this instance has made no request.
        if (activity.pendingPermissions != null) {
            ActivityCompat.requestPermissions(activity, activity.pendingPermissions, activity.pendingRequestCode);
        }
    }

    public static void onCancelClick(RuntimePermissionsActivity activity) {
        activity.dismissPermissionDialog();
    }

    /**
     * "Settings" after a permanent refusal: opens this app's system settings page.
     */
    public static void onSettingsClick(RuntimePermissionsActivity activity) {
        activity.dismissPermissionDialog();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK opens the settings page in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog avoids leaking its window from a destroyed activity. Clearing the
        // containers disposes pending requests so their results do not reach this screen's views.
        dismissPermissionDialog();
        compositeDisposable.clear();
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Notices an app update: when the installed version code is higher than the one seen last
     * time, the "what's new" flag is raised for the home screen.
     */
    public static final class AppUpdateHelper {
        private final RuntimePermissionsActivity activity;

        AppUpdateHelper(RuntimePermissionsActivity activity) {
            this.activity = activity;
        }

        public void check() {
            try {
                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                // getLongVersionCode exists from API 28; older devices read the int versionCode.
                long versionCode = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
                SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(activity);
                // -1 means no version has been stored yet, as on a first install. The code is
                // stored then, but whatsnew is not raised.
                long seen = defaults.getLong("last_version_code", -1);
                SharedPreferences.Editor editor = defaults.edit().putLong("last_version_code", versionCode);
                // For example, a stored 41 and an installed 42 raise whatsnew. The same or a lower
                // code leaves the flag untouched, and nothing here ever clears it.
                if (seen >= 0 && versionCode > seen) {
                    editor.putBoolean("whatsnew", true);
                }
                editor.apply();
            } catch (PackageManager.NameNotFoundException ignored) {
                // Our own package is always installed.
            }
        }
    }

    /**
     * Asks once, after some launches, to rate the app in the store.
     */
    public static final class RateHelper {
        /**
         * The 15th counted call of check shows the dialog.
         */
        private static final int LAUNCHES_BEFORE_ASKING = 15;
        private final RuntimePermissionsActivity activity;

        RateHelper(RuntimePermissionsActivity activity) {
            this.activity = activity;
        }

        public void check() {
            SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(activity);
            // Once the question has been asked, neither the counter nor the dialog runs again.
            if (defaults.getBoolean("rate_asked", false)) {
                return;
            }
            // Each call counts as one launch; calls 1 to 14 only store the count.
            int launches = defaults.getInt("launch_count", 0) + 1;
            defaults.edit().putInt("launch_count", launches).apply();
            if (launches < LAUNCHES_BEFORE_ASKING) {
                return;
            }
            // Stored before the dialog is shown, so the question comes only once, whatever the
            // answer and even if the dialog is dismissed.
            defaults.edit().putBoolean("rate_asked", true).apply();
            new MaterialDialog.Builder(activity)
                    .title(R.string.core_rate_title)
                    .content(R.string.core_rate_message)
                    .positiveText(R.string.core_rate_yes)
                    .negativeText(R.string.core_rate_no)
                    .onPositive((dialog, which) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName()));
                        try {
                            activity.startActivity(intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            // No store on this device.
                        }
                    })
                    .show();
        }
    }

    /**
     * Starts the screen's ad work once ads may be shown; the callback (may be null) runs then.
     */
    public static final class AdHelper {
        public void init(Runnable onReady) {
            // With ads disabled, the callback is dropped rather than delayed.
            if (onReady != null && AppContext.isAdsEnabled()) {
                onReady.run();
            }
        }
    }
}
