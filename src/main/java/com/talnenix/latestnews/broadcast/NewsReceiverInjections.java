package com.talnenix.latestnews.broadcast;

import news.BookmarkSync;
import app.network2.NewsApi;

public final class NewsReceiverInjections {
    public static void injectNewsRepository(NewsReceiverBroadCast receiver, NewsApi newsApi) {
        receiver.newsRepository = newsApi;
    }

    public static void injectBookmarkManager(NewsReceiverBroadCast receiver, BookmarkSync bookmarkSync) {
        receiver.bookmarkManager = bookmarkSync;
    }
}
