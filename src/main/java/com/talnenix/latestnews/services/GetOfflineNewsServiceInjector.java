package com.talnenix.latestnews.services;

import app.network2.NewsApi;

public final class GetOfflineNewsServiceInjector {
    /**
     * Assigns the field directly, so newsApi must stay visible to this package.
     */
    public static void injectApi(GetOfflineNewsService getOfflineNewsService, NewsApi newsApi) {
        getOfflineNewsService.newsApi = newsApi;
    }
}
