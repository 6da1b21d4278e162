package base;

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
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Base of the conversation list: holds the injected services and the screen's subscriptions,
 * reads the arguments, inflates the layout the subclass names and then lets it set up its views.
 */
public abstract class BaseFragment extends Fragment {
    private UserSession userSession;
    private RequestManager requestManager;
    private UserApi userApi;
    private TopicApi topicApi;
    private SettingsApi settingsApi;
    private StatApi statApi;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean injectCalled = false;

    public abstract int getLayoutResId();

    public abstract void setupViews();

    public void inject() {
    }

    public void readArguments() {
    }

    // Runs the subclass's own inject step once, whichever caller comes first.
    public void ensureInjected() {
        if (!injectCalled) {
            injectCalled = true;
            inject();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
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

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public UserSession getUserSession() {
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

    public SettingsApi getSettingsApi() {
        return settingsApi;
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
