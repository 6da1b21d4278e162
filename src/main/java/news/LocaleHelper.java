package news;

import app.download.UserSession;
import app.network2.UserApi;

/**
 * Holds the app server API together with the session for the screens that receive it.
 */
public final class LocaleHelper {
    private final UserApi userApi;
    private final UserSession userSession;

    public LocaleHelper(UserApi userApi, UserSession userSession) {
        this.userApi = userApi;
        this.userSession = userSession;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    /** Told by the login screen once the user has signed in; this repository keeps no cached state. */
    public void onLoginSuccess() {
    }
}
