/*
 * Runs one search through the news-list API. Query, page and category become ListRequestParams,
 * whose tile id, index and term fill the request together with stored preferences. On error the
 * call is resubscribed up to three more times, so there are at most four attempts. It runs on an
 * IO thread and reports on the main thread: success goes through deliver, and final failure
 * reports a null result.
 */
package request;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.ListRequestParams;
import com.talnenix.latestnews.listFragments.worker.NewsListResponse;

import java.util.List;

import app.network2.NewsApi;
import callback.SearchResultListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * One search page: asks the news-list endpoint for the items matching the query in the given
 * category and page, and hands them to the listener. The request starts in the constructor, like
 * the list loaders.
 */
public final class SearchRequest {
    private final SearchResultListener listener;

    public SearchRequest(Activity activity, NewsApi api, SearchResultListener listener, String query, int page, String category) {
        this.listener = listener;
        // This fires synchronously inside the constructor, before any network work starts.
        listener.onSearchStarted();
        SharedPreferences preferences = activity.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        ListRequestParams params = new ListRequestParams(page, category, query);
        // The list path falls back to an empty string and havebody to false. The tile id and the
        // index are each passed twice, the index once as an int and once as text.
        api.getNewsList(preferences.getString("newsListPath", ""), params.getTileId(), params.getIndex(), preferences.getString("preference_cachenum", null),
                        false, preferences.getBoolean("havebody", false), false, null, null, params.getTileId(), null, String.valueOf(params.getIndex()), params.getTerm(), null)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<NewsListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(NewsListResponse response) {
                        deliver(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This is reached only after all retries fail. The listener then gets null
                        // in onSearchResult, and onNewsLoaded is not called.
                        e.printStackTrace();
                        SearchRequest.this.listener.onSearchResult(null);
                    }
                });
    }

    /**
     * onNewsLoaded receives the whole response before onSearchResult receives just its items.
     */
    private void deliver(NewsListResponse response) {
        listener.onNewsLoaded(response);
        List<TblNews> items = response == null ? null : response.getItems();
        listener.onSearchResult(items);
    }
}
