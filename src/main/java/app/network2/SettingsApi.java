/*
 * Retrofit interface for the auth server: sending a one-time code, exchanging it for a token, and
 * reading or writing the account's settings and push token.
 */
package app.network2;

import com.talnenix.latestnews.profile.newProfile.UserProfile;
import com.talnenix.latestnews.setting.NotifSettings;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import okhttp3.ResponseBody;
import otp.OtpModel;
import otp.OtpResponse;
import request.TokenRequest;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The auth server (auth.): one-time codes, tokens and the account's settings.
 */
public interface SettingsApi {

    /**
     * Asks for a one-time code; the resend call below posts the same OtpModel body shape.
     */
    @POST("api/otp/send")
    Observable<OtpResponse> sendOtp(@Body OtpModel model);

    /**
     * Sends the code again for the same phone.
     */
    @POST("api/otp/resend")
    Observable<OtpResponse> verifyOtp(@Body OtpModel model);

    /**
     * OAuth2 password grant with the one-time code.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Observable<UserProfile> requestToken(@Field("client_id") String clientId,
                                         @Field("client_secret") String clientSecret,
                                         @Field("grant_type") String grantType,
                                         @Field("scope") String scope,
                                         @Field("fcm_token") String fcmToken,
                                         @Field("country_code") String countryCode,
                                         @Field("phone") String phone,
                                         @Field("code") String code);

    /**
     * Reads the account's settings as a single emission.
     */
    @GET("api/settings")
    Single<NotifSettings> getAppSettings();

    /**
     * Response<Void> gives the caller the HTTP status without parsing a body, so success is judged
     * by the status code.
     */
    @POST("api/settings")
    Single<Response<Void>> updateSettings(@Body NotifSettings settings);

    /**
     * The answer is kept as a raw ResponseBody because nothing in it is parsed here.
     */
    @POST("api/notification/token")
    Observable<ResponseBody> updateNotification(@Body TokenRequest request);
}
