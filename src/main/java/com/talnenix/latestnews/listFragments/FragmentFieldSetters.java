package com.talnenix.latestnews.listFragments;

import com.bumptech.glide.RequestManager;

import app.download.UserSession;
import app.network2.NewsApi;
import app.network2.StatApi;
import app.network2.UserApi;
import news.BookmarkSync;

/**
 * Static setters for the fragment's injected fields. Each one overwrites the previous value, with
 * no null check.
 */
public final class FragmentFieldSetters {
    public static void setBookmarkHandler(GeneralNewsListFragment generalNewsListFragment, UserApi userApi) {
        // Field names do not follow the types. bookmarkHandler holds a UserApi, loadListener a
        // NewsApi and reactionHandler a StatApi.
        generalNewsListFragment.bookmarkHandler = userApi;
    }

    public static void setLoadListener(GeneralNewsListFragment generalNewsListFragment, NewsApi newsApi) {
        generalNewsListFragment.loadListener = newsApi;
    }

    public static void setReactionHandler(GeneralNewsListFragment generalNewsListFragment, StatApi statApi) {
        generalNewsListFragment.reactionHandler = statApi;
    }

    public static void setNewsBookmarker(GeneralNewsListFragment generalNewsListFragment, BookmarkSync bookmarkSync) {
        generalNewsListFragment.newsBookmarker = bookmarkSync;
    }

    public static void setGlideManager(GeneralNewsListFragment generalNewsListFragment, RequestManager requestManager) {
        generalNewsListFragment.glideManager = requestManager;
    }

    public static void setUserSession(GeneralNewsListFragment generalNewsListFragment, UserSession userSession) {
        generalNewsListFragment.userSession = userSession;
    }
}
