/*
 * Retrofit interface for the news server, where each method is one HTTP call returned as an RxJava
 * Single or Observable that an ApiObserver can consume. Reads are GETs with query parameters, and
 * annotated paths are relative to the Retrofit base url. The like and bookmark writes are
 * form-encoded POSTs whose raw ResponseBody is returned unparsed, leaving callers to read or
 * ignore it.
 */
package app.network2;

import com.talnenix.latestnews.home.TileItem;
import com.talnenix.latestnews.listFragments.worker.NewsListResponse;
import com.talnenix.latestnews.newsDetails.model.NewsDetailModel;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import model.ClusterInfo;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The news server (newsapi.): tiles, news lists, news details, bookmarks and the user's posts.
 */
public interface NewsApi {

    /**
     * The answer is parsed into the TileItem list by the converter Retrofit is built with.
     */
    @GET("api/tiles")
    Single<List<TileItem>> getTiles();

    /**
     * A news list. The path is the cluster's list path ("newsListPath"); an empty path asks the
     * server root. Null arguments are left out of the query.
     */
    @GET
    Single<NewsListResponse> getNewsList(@Url String path,
                                         @Query("TileId") String tileId,
                                         @Query("Index") int index,
                                         @Query("top") String top,
                                         @Query("JustMedia") Boolean justMedia,
                                         @Query("WithBody") Boolean withBody,
                                         @Query("isChosen") Boolean isChosen,
                                         @Query("SubCat") String subCat,
                                         @Query("Sort") String sort,
                                         @Query("Cat") String cat,
                                         @Query("resource") String resource,
                                         @Query("page") String page,
                                         @Query("term") String term,
                                         @Query("UserId") String userId);

    /**
     * Both parameters are strings, and a null one is left out of the query.
     */
    @GET("api/news/detail")
    Single<NewsDetailModel> getNewsDetails(@Query("id") String newsId, @Query("cat") String categoryId);

    /**
     * The news cluster this client belongs to; it names the list path and the cluster label.
     */
    @GET("api/cluster")
    Observable<ClusterInfo> fetchCluster(@Query("clientId") String clientId, @Query("stateId") String stateId);

    /**
     * A Retrofit Observable emits once and then completes. page, onlyMine and type are primitives,
     * so they are always sent, and only a null userId is dropped.
     */
    @GET("api/user/sends")
    Observable<NewsListResponse> getUserSends(@Query("page") int page, @Query("UserId") String userId,
                                              @Query("onlyMine") boolean onlyMine, @Query("type") int type);

    /**
     * page and pageSize are primitives, so both are always in the query.
     */
    @GET("api/user/posts")
    Observable<NewsListResponse> getAllUserPosts(@Query("page") int page, @Query("UserId") String userId,
                                                 @Query("pageSize") int pageSize);

    /**
     * Fields go in a form-urlencoded body, with the boolean sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("api/news/like")
    Observable<ResponseBody> likeNews(@Field("newsId") String newsId, @Field("category") int category,
                                      @Field("like") boolean like);

    /**
     * Add and remove take the same three fields, so a toggle can pass identical arguments to
     * either.
     */
    @FormUrlEncoded
    @POST("api/bookmarks/add")
    Observable<ResponseBody> addBookmark(@Field("newsId") String newsId, @Field("category") int category,
                                         @Field("isPoll") boolean isPoll);

    @FormUrlEncoded
    @POST("api/bookmarks/remove")
    Observable<ResponseBody> removeBookmark(@Field("newsId") String newsId, @Field("category") int category,
                                            @Field("isPoll") boolean isPoll);
}
