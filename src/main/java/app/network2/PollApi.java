package app.network2;

/**
 * The poll server (poll.newsportal.example/api/v1/). PollDetailActivity receives it.
 */
public interface PollApi {

    /** One poll with its questions and the counts of its options. */
    @retrofit2.http.GET("polls/{id}")
    io.reactivex.rxjava3.core.Single<com.talnenix.latestnews.poll.model.PollsModel> getPoll(@retrofit2.http.Path("id") int pollId,
                                                                                        @retrofit2.http.Query("category") int category);

    /** Records the chosen option of a question; the reply is the poll with the new counts. */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("polls/{id}/vote")
    io.reactivex.rxjava3.core.Single<com.talnenix.latestnews.poll.model.PollsModel> vote(@retrofit2.http.Path("id") int pollId,
                                                                                     @retrofit2.http.Field("questionId") int questionId,
                                                                                     @retrofit2.http.Field("optionId") int optionId,
                                                                                     @retrofit2.http.Field("deviceId") String deviceId);
}
