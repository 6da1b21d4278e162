package request;

/**
 * Body of SettingsApi.updateNotification: the device's FCM token.
 */
public final class TokenRequest {
    private final String token;

    public TokenRequest(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
