/*
 * Receives, on the main thread, the saved TblNews that NewsSaveFunction produced, and finishes the
 * action that NewsReceiverBroadCast chose. It reads the receiver's isShare, newsId, context and
 * bookmarkSync fields, so the receiver must set them before subscribing.
 */
package com.talnenix.latestnews.broadcast;

import android.widget.Toast;

import app.network2.ApiObserver;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblNews;
import news.BookmarkSync;

import app.download.NewsUtils;

import io.reactivex.rxjava3.disposables.Disposable;

final class NewsBookmarkObserver extends ApiObserver {
    final NewsReceiverBroadCast receiver;

    NewsBookmarkObserver(NewsReceiverBroadCast newsReceiverBroadCast) {
        super();
        receiver = newsReceiverBroadCast;
    }

    @Override
    protected final void onResult(Object obj) {
        TblNews tblNews = (TblNews) obj;
        if (tblNews != null) {
            // Sharing takes priority: the news is shared by id, and nothing is stored as a
            // bookmark.
            if (receiver.isShare) {
                NewsUtils.shareNews(receiver.context, String.valueOf(receiver.newsId));
                return;
            }
            // Bookmarking marks the row, stores the update, passes it to BookmarkSync along with
            // whether the item has a poll, and then shows a confirmation toast. A zero or negative
            // id does nothing.
            if (receiver.newsId > 0) {
                tblNews.isbookmark = 1;
                String UpdateBookmark = tblNews.UpdateBookmark(receiver.newsId, tblNews.getBody());
                BookmarkSync bookmarkSync = receiver.bookmarkSync;
                bookmarkSync.syncBookmark(tblNews.poll != null, tblNews.category, String.valueOf(tblNews.id), UpdateBookmark);
                Toast.makeText(receiver.context, receiver.context.getResources().getString(R.string.bookmark_success), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {

    }

    @Override
    protected final void onRequestEnd() {
    }

    @Override
    protected final void init() {
    }

    @Override
    protected final void onFailure(Throwable th) {
        Toast.makeText(receiver.context, R.string.errorMsg, Toast.LENGTH_SHORT).show();
    }
}
