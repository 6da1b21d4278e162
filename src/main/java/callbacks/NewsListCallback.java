package callbacks;

import com.talnenix.latestnews.listFragments.worker.NewsListResponse;

/**
 * Receives the progress of a news-list load (ExtendedNewsListLoader, NewsListLoader): once when the
 * request starts and once with the loaded or cached page.
 */
public interface NewsListCallback {
    void onLoadStarted();

    void onNewsLoaded(NewsListResponse response);
}
