/*
 * Retrofit interface of the stat server; every call is a form post whose fields go in the request
 * body.
 */
package app.network2;

import io.reactivex.rxjava3.core.Observable;
import network.ApiResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The stat server (stat.): removing the user's posts and comments.
 */
public interface StatApi {

    /**
     * Removes a comment from a news item, sending the news, comment and user ids as form fields.
     */
    @FormUrlEncoded
    @POST("api/comments/remove")
    Observable<CommentResponse> removePostComment(@Field("newsId") String newsId, @Field("commentId") String commentId,
                                                  @Field("userId") String userId);

    /**
     * Deletes a post by id; the int type goes alongside it as its own form field.
     */
    @FormUrlEncoded
    @POST("api/posts/delete")
    Observable<ApiResponse> deletePost(@Field("id") String id, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/comments/delete")
    Observable<CommentResponse> removeComment(@Field("commentId") String commentId, @Field("categoryId") String categoryId);

    /**
     * Retrofit's default string conversion sends like as the text true or false.
     */
    @FormUrlEncoded
    @POST("api/news/like")
    Observable<CommentResponse> likeNews(@Field("newsId") String newsId, @Field("category") int category,
                                         @Field("like") boolean like);

    @FormUrlEncoded
    @POST("api/sugar/delete")
    Observable<ApiResponse> deleteSugar(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/peopletalk/delete")
    Observable<ApiResponse> deletePeopleTalk(@Field("id") String id);
}
