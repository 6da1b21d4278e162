/*
 * Retrofit interface of the app server: profile edits and avatar uploads, profile info, message
 * lists, profile comments, reports and sport page urls.
 */
package app.network2;

import com.talnenix.latestnews.profile.newProfile.ProfileUpdate;
import com.talnenix.latestnews.sport.model.SportStateModel;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import model.MessageItem;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app server (app.): profiles, messages, reports and the sport pages.
 */
public interface UserApi {

    @POST("api/profile/update")
    Observable<CommentResponse> updateProfile(@Body ProfileUpdate update);

    /**
     * Multipart post: the token travels as its own named part and the image as a file part built
     * by the caller.
     */
    @Multipart
    @POST("api/profile/avatar")
    Observable<CommentResponse> uploadAvatar(@Part("token") RequestBody token, @Part MultipartBody.Part avatar);

    @Multipart
    @POST("api/profile/updateWithImage")
    Observable<CommentResponse> updateProfileWithImage(@Part("id") RequestBody id, @Part MultipartBody.Part image);

    @GET("api/profile/info")
    Observable<user.UserProfile> getProfileInfo(@Query("userId") String userId);

    /**
     * Both message lists are paged by user id and page number in the query string.
     */
    @GET("api/messages")
    Observable<List<MessageItem>> getMessages(@Query("userId") String userId, @Query("page") int page);

    @GET("api/messages/unread")
    Observable<List<MessageItem>> getUnreadMessages(@Query("userId") String userId, @Query("page") int page);

    @GET("api/profile/comments")
    Observable<List<news.comment.NewsComment>> getProfileComments(@Query("userId") String userId, @Query("type") int type, @Query("page") int page);

    /**
     * A POST with no body: the id goes in the query string, and only the status of the Response is
     * returned.
     */
    @POST("api/report")
    Single<Response<Void>> report(@Query("id") String id);

    @POST("api/report/contact")
    Single<Response<Void>> reportContact(@Query("id") String id);

    /**
     * isDark is sent as true or false and each id as a query parameter; Retrofit leaves a null
     * String argument out of the URL.
     */
    @GET("api/sport/urls")
    Single<SportStateModel> getSportWebViewUrls(@Query("isDark") boolean isDark, @Query("requestId") String requestId,
                                                @Query("teamId") String teamId, @Query("matchId") String matchId);
}
