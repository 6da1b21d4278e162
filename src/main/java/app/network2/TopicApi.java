/*
 * Retrofit interface of the forum server: listing and creating conversations, accepting and
 * leaving them, blocking users, the chat settings flag and a conversation's comments.
 */
package app.network2;

import java.util.List;

import app.policy.BlockAllFlag;
import app.topic.model.BlockedUser;
import app.topic.model.BlockedUserModel;
import app.topic.model.Conversation;
import app.topic.model.CreateTopicModel;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import topic.LeaveConversationRequest;
import topic.NotifMuteRequest;

/**
 * The forum server (forum.): conversations, blocks and chat settings.
 */
public interface TopicApi {

    @POST("api/topics")
    Observable<Conversation> createTopic(@Body CreateTopicModel model);

    /**
     * Lists conversations one page at a time; the page number goes in the query string.
     */
    @GET("api/topics")
    Observable<List<Conversation>> getTopics(@Query("page") int page);

    /**
     * The conversation id fills the {id} path segment; the Response<Void> reply carries only the
     * status.
     */
    @POST("api/topics/{id}/accept")
    Observable<Response<Void>> acceptConversationRequest(@Path("id") int conversationId);

    @POST("api/topics/{id}/start")
    Observable<Response<Void>> startConversation(@Path("id") int conversationId);

    /**
     * The id goes in the path and the mute choice in the request body built from NotifMuteRequest.
     */
    @POST("api/topics/{id}/mute")
    Observable<Response<Void>> muteTopic(@Path("id") int conversationId, @Body NotifMuteRequest request);

    @POST("api/topics/leave")
    Observable<Response<Void>> leaveTopic(@Body LeaveConversationRequest request);

    /**
     * Blocking and unblocking post the same BlockedUserModel body to different paths.
     */
    @POST("api/blocks")
    Observable<Response<Void>> createBlock(@Body BlockedUserModel model);

    @POST("api/blocks/delete")
    Observable<Response<Void>> deleteBlock(@Body BlockedUserModel model);

    @GET("api/blocks")
    Observable<List<BlockedUser>> getBlocks(@Query("page") int page);

    @GET("api/chat/settings")
    Observable<BlockAllFlag> getSettings();

    /**
     * Saves the same BlockAllFlag type that getSettings reads.
     */
    @POST("api/chat/settings")
    Observable<Response<Void>> saveSettings(@Body BlockAllFlag flag);

    // Conversation detail screen: the topic, its comments page by page, send and delete.
    @GET("api/topics/{id}")
    Observable<Conversation> getTopic(@Path("id") int conversationId);

    @GET("api/topics/{id}/comments")
    Observable<List<app.topic.model.CommentItem>> getTopicComments(@Path("id") int conversationId, @Query("page") int page);

    /**
     * Form post: the comment text and the parent comment id go as fields, and the reply is parsed
     * as a single CommentItem.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("api/topics/{id}/comments")
    Observable<app.topic.model.CommentItem> sendTopicComment(@Path("id") int conversationId, @retrofit2.http.Field("body") String body, @retrofit2.http.Field("parentId") String parentId);

    /**
     * Both ids go in the path; the reply is parsed as a list of comments rather than an empty
     * body.
     */
    @POST("api/topics/{id}/comments/{commentId}/delete")
    Observable<List<app.topic.model.CommentItem>> deleteTopicComment(@Path("id") int conversationId, @Path("commentId") String commentId);
}
