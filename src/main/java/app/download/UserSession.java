package app.download;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talnenix.latestnews.profile.newProfile.UserProfile;

/**
 * The signed-in user's session: the profile and the tokens, kept in the app's shared preferences
 * file. The static helpers read and write single values of the same file.
 */
public final class UserSession {
    /**
     * The preferences file every screen of the app reads.
     */
    public static final String PREFS_NAME = "com.talnenix.latestnews";

    private static final String KEY_PROFILE = "user_profile";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String KEY_STATE = "stateselectid";
    private static final String KEY_PROFILE_ID = "PID";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public UserSession(Application application) {
        this.prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored profile, or null when nobody has signed in.
     */
    public UserProfile restore() {
        return readProfile(prefs, gson);
    }

    /**
     * The stored profile, or an empty one when nobody has signed in.
     */
    public UserProfile getProfile() {
        UserProfile profile = restore();
        return profile != null ? profile : gson.fromJson("{}", UserProfile.class);
    }

    /**
     * Stores the profile; tokens and the profile id it carries are stored with it.
     */
    public void saveProfile(UserProfile profile) {
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_PROFILE, gson.toJson(profile));
        if (profile.getAccessToken() != null && !profile.getAccessToken().isEmpty()) {
            editor.putString(KEY_ACCESS_TOKEN, profile.getAccessToken());
        }
        if (profile.getRefreshToken() != null && !profile.getRefreshToken().isEmpty()) {
            editor.putString(KEY_REFRESH_TOKEN, profile.getRefreshToken());
        }
        if (profile.getId() != null && !profile.getId().isEmpty()) {
            editor.putString(KEY_PROFILE_ID, profile.getId());
        }
        editor.apply();
    }

    public void save(UserProfile profile) {
        saveProfile(profile);
    }

    public void update(UserProfile profile) {
        saveProfile(profile);
    }

    public String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, "");
    }

    public void setAccessToken(String token) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, token == null ? "" : token).apply();
    }

    public String getRefreshToken() {
        return prefs.getString(KEY_REFRESH_TOKEN, "");
    }

    public void setRefreshToken(String token) {
        prefs.edit().putString(KEY_REFRESH_TOKEN, token == null ? "" : token).apply();
    }

    public String getFcmToken() {
        return prefs.getString(KEY_FCM_TOKEN, "");
    }

    public void setFcmToken(String token) {
        prefs.edit().putString(KEY_FCM_TOKEN, token == null ? "" : token).apply();
    }

    /**
     * The state the user picked, the same value the home screen stores under "stateselectid".
     */
    public String getStateSelectId() {
        return prefs.getString(KEY_STATE, "0");
    }

    public void setStateSelectId(String stateId) {
        prefs.edit().putString(KEY_STATE, stateId).apply();
    }

    public boolean isLoggedIn() {
        return !getAccessToken().isEmpty();
    }

    /**
     * Whether the token's scope grants the given category: the scope is a list of names and ids
     * separated by spaces or commas.
     */
    public boolean containsCategory(int categoryId) {
        UserProfile profile = restore();
        String scope = profile == null ? null : profile.getScope();
        if (scope == null) {
            return false;
        }
        for (String part : scope.split("[\\s,]+")) {
            if (part.equals(String.valueOf(categoryId))) {
                return true;
            }
        }
        return false;
    }

    public boolean containsCategory(String categoryId) {
        try {
            return categoryId != null && containsCategory(Integer.parseInt(categoryId.trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Forgets the profile and the tokens.
     */
    public void clearSession() {
        clearPrefs(prefs);
    }

    /**
     * Removes the session keys from the given preferences.
     */
    public static void clearPrefs(SharedPreferences preferences) {
        preferences.edit().remove(KEY_PROFILE).remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN)
                .remove(KEY_PROFILE_ID).remove("username").apply();
    }

    /**
     * The avatar of the signed-in user stored in the given preferences, or "" when there is none.
     */
    public static String getAvatarUrl(Context context, SharedPreferences preferences) {
        SharedPreferences source = preferences != null ? preferences
                : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        UserProfile profile = readProfile(source, new Gson());
        return profile == null || profile.getImageUrl() == null ? "" : profile.getImageUrl();
    }

    public static void putStringPref(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringPref(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putIntPref(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getIntPref(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    private static UserProfile readProfile(SharedPreferences preferences, Gson gson) {
        String json = preferences.getString(KEY_PROFILE, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, UserProfile.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
