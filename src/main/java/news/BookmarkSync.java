package news;

import app.download.UserSession;
import app.network2.NewsApi;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Mirrors the bookmarks kept in the local database to the user's account on the news server.
 * Nothing is sent while nobody is signed in; failures are dropped, the local bookmark stays.
 */
public final class BookmarkSync {
    private final NewsApi newsApi;
    private final UserSession userSession;

    public BookmarkSync(NewsApi newsApi, UserSession userSession) {
        this.newsApi = newsApi;
        this.userSession = userSession;
    }

    /**
     * Adds a bookmark. updateResult is what the local database answered for the same bookmark.
     */
    public void addBookmark(boolean isPoll, int category, String newsId, String updateResult) {
        if (!userSession.isLoggedIn() || newsId == null) {
            return;
        }
        send(newsApi.addBookmark(newsId, category, isPoll));
    }

    public void removeBookmark(String newsId, int category, boolean isPoll) {
        if (!userSession.isLoggedIn() || newsId == null) {
            return;
        }
        send(newsApi.removeBookmark(newsId, category, isPoll));
    }

    /**
     * Same as addBookmark, for a news item just bookmarked from a notification.
     */
    public void syncBookmark(boolean isPoll, int category, String newsId, String updateResult) {
        addBookmark(isPoll, category, newsId, updateResult);
    }

    public void syncBookmark(boolean isPoll, String category, String newsId, String updateResult) {
        int categoryId = 0;
        try {
            categoryId = category == null ? 0 : Integer.parseInt(category.trim());
        } catch (NumberFormatException ignored) {
            // An unknown category is sent as 0.
        }
        addBookmark(isPoll, categoryId, newsId, updateResult);
    }

    private static void send(Observable<ResponseBody> call) {
        call.subscribeOn(Schedulers.io()).subscribe(body -> body.close(), error -> { });
    }
}
