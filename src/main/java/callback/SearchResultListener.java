package callback;

import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.worker.NewsListResponse;

import java.util.List;

/**
 * Receives the progress of a search started by request.SearchRequest: once when the request starts,
 * then the found items (null when the request failed), and the raw list response.
 */
public interface SearchResultListener {
    void onSearchStarted();

    void onSearchResult(List<TblNews> list);

    void onNewsLoaded(NewsListResponse response);
}
