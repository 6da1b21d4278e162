package fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import app.download.UserSession;
import app.network2.SettingsApi;
import app.network2.StatApi;
import app.network2.TopicApi;
import app.network2.UserApi;

/**
 * Base of the login fragments: holds the injected services, inflates the layout the subclass
 * names and calls the subclass hooks in the fragment's life cycle.
 */
public abstract class BaseFragment extends Fragment {
    private UserSession userSession;
    private RequestManager requestManager;
    private UserApi userApi;
    private TopicApi topicApi;
    private SettingsApi settingsApi;
    private StatApi statApi;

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

    public void initViews() {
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        if (activity != null) {
            onActivityAttached(activity);
            onAttachHook(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setupViews();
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

    // EventBus refuses a subscriber without @Subscribe methods, so only such fragments register.
    private boolean hasSubscribers() {
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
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
