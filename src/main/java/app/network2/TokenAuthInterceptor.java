/*
 * OkHttp interceptor that adds a Bearer Authorization header from the user session before the
 * request goes on.
 */
package app.network2;

import java.io.IOException;

import app.download.UserSession;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the signed-in user's access token to every request as a Bearer authorization header.
 */
public final class TokenAuthInterceptor implements Interceptor {
    private final UserSession userSession;

    public TokenAuthInterceptor(UserSession userSession) {
        this.userSession = userSession;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so a token stored after sign-in applies without rebuilding the
        // client.
        String token = userSession.getAccessToken();
        // A null or empty token leaves the request unchanged, and a request that already has an
        // Authorization header keeps it.
        if (token != null && !token.isEmpty() && request.header("Authorization") == null) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
