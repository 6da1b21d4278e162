package news;

import app.download.UserSession;
import app.network2.SettingsApi;

/**
 * Holds the auth server API together with the session for the screens that receive it.
 */
public final class DateHelper {
    private final SettingsApi settingsApi;
    private final UserSession userSession;

    public DateHelper(SettingsApi settingsApi, UserSession userSession) {
        this.settingsApi = settingsApi;
        this.userSession = userSession;
    }

    public SettingsApi getSettingsApi() {
        return settingsApi;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    /** Told by the login screen once the user has signed in; this repository keeps no cached state. */
    public void onLoginSuccess() {
    }
}
