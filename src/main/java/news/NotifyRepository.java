/*
 * Stores a push token under fcm_token in preferences, then sends it with the app's client id to
 * the subscribe endpoint on an IO thread.
 */
package news;

import com.talnenix.latestnews.AppContext;

import app.download.UserSession;
import app.network2.SubscribeApi;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Keeps this install's push token: stores it locally and registers it with the notification
 * center.
 */
public final class NotifyRepository {
    private final SubscribeApi subscribeApi;

    public NotifyRepository(SubscribeApi subscribeApi) {
        this.subscribeApi = subscribeApi;
    }

    public void saveToken(String token) {
        // A null or empty token is neither stored nor sent.
        if (token == null || token.isEmpty()) {
            return;
        }
        // With no app context only the local copy is skipped; the server call still runs.
        if (AppContext.context != null) {
            UserSession.putStringPref(AppContext.context, "fcm_token", token);
        }
        // The response body is closed, and errors are ignored.
        subscribeApi.subscribe(token, AppContext.clientId)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> body.close(), error -> { });
    }
}
