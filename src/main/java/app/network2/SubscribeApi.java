package app.network2;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The notification center (notifycenter.): registers this install's push token.
 */
public interface SubscribeApi {

    @FormUrlEncoded
    @POST("api/subscribe")
    Observable<ResponseBody> subscribe(@Field("token") String token, @Field("clientId") String clientId);
}
