/*
 * Static setters that place the NewsApi and BookmarkSync dependencies into a
 * NewsReceiverBroadCast's package-visible fields.
 */
package com.talnenix.latestnews.broadcast;

import news.BookmarkSync;
import app.network2.NewsApi;

public final class NewsReceiverInjections {
    public static void injectNewsApi(NewsReceiverBroadCast receiver, NewsApi newsApi) {
        receiver.newsApi = newsApi;
    }

    public static void injectBookmarkSync(NewsReceiverBroadCast receiver, BookmarkSync bookmarkSync) {
        receiver.bookmarkSync = bookmarkSync;
    }
}
