package fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestManager;
import com.talnenix.latestnews.profile.newProfile.UserProfile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import app.download.UserSession;
import app.network2.SettingsApi;
import app.network2.StatApi;
import app.network2.TopicApi;
import app.network2.UserApi;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Base of the login, message, conversation and comment fragments: holds the injected services and
 * the screen's subscriptions, inflates the layout the subclass names and calls the subclass hooks
 * in the fragment's life cycle. It carries the hooks of base.BaseFragment and fragment.BaseFragment
 * as well, under their names.
 */
public abstract class BaseFragment extends Fragment {
    private UserSession userSession;
    private RequestManager requestManager;
    private UserApi userApi;
    private TopicApi topicApi;
    private SettingsApi settingsApi;
    private StatApi statApi;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean injectCalled = false;

    // Either name may be overridden; getLayoutId falls back to getLayoutResId.
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public void onAttachHook(Activity activity) {
    }

    public void onActivityAttached(Activity activity) {
    }

    // Views set up under either name: initViews runs setupViews unless a subclass replaces it.
    public void initViews() {
        setupViews();
    }

    public void setupViews() {
    }

    public void onStartHook() {
    }

    public void onStopHook() {
    }

    public void onFragmentResume() {
    }

    public void onFragmentStop() {
    }

    public void initActivity(Activity activity) {
    }

    public void readArguments() {
    }

    public void initObservers() {
    }

    public void clearViewCache() {
    }

    public void initPager() {
    }

    public void inject() {
    }

    // Runs the subclass's own inject step once, whichever caller comes first.
    public void ensureInjected() {
        if (!injectCalled) {
            injectCalled = true;
            inject();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        if (activity != null) {
            initActivity(activity);
            onActivityAttached(activity);
            onAttachHook(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initObservers();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onStartHook();
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }

    @Override
    public void onStop() {
        onFragmentStop();
        onStopHook();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    // EventBus refuses a subscriber without @Subscribe methods, so only such fragments register.
    private boolean hasSubscribers() {
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the intent if something can handle it; otherwise nothing happens. */
    public void startSafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public RequestManager glideRequestManager() {
        return requestManager;
    }

    /** The signed-in user's profile, or null when nobody is signed in. */
    public UserProfile getCurrentUser() {
        return userSession == null ? null : userSession.getProfile();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public CompositeDisposable getDisposables() {
        return compositeDisposable;
    }

    /** The auth service that sends and checks the login code. */
    public SettingsApi getApiService() {
        return settingsApi;
    }

    public SettingsApi getSettingsApi() {
        return settingsApi;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public UserSession getUserPrefs() {
        return userSession;
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public TopicApi getTopicApi() {
        return topicApi;
    }

    public StatApi getStatApi() {
        return statApi;
    }

    public void setUserSession(UserSession userSession) {
        this.userSession = userSession;
    }

    public void setRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public void setUserApi(UserApi userApi) {
        this.userApi = userApi;
    }

    public void setTopicApi(TopicApi topicApi) {
        this.topicApi = topicApi;
    }

    public void setSettingsApi(SettingsApi settingsApi) {
        this.settingsApi = settingsApi;
    }

    public void setStatApi(StatApi statApi) {
        this.statApi = statApi;
    }
}
