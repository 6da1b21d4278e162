/*
 * Groups thirteen static setters that fill the dependency fields of a RuntimePermissionsActivity
 * from outside its own code, one field per method. Because each setter writes only its own field,
 * they can run in any order, and calling one again replaces the earlier value. These fields must
 * stay reachable from this class for the setters to compile.
 */
package com.talnenix.latestnews.activities;

import com.bumptech.glide.RequestManager;

import app.download.UserSession;
import app.network2.NewsApi;
import app.network2.SettingsApi;
import app.network2.StatApi;
import app.network2.SubscribeApi;
import app.network2.TopicApi;
import app.network2.UserApi;
import news.BookmarkSync;
import news.DateHelper;
import news.LocaleHelper;
import news.NotifyRepository;
import app.scores.ScoreFetcher;

/**
 * Static setters that only store each dependency on the activity, with no null check.
 */
public final class RuntimePermissionsActivityInjector
{
    /**
     * The six network API setters start here: user, topic, settings, news, subscribe and stat,
     * each stored unchanged.
     */
    public static void setUserApi(final RuntimePermissionsActivity runtimePermissionsActivity, final UserApi userApi) {
        runtimePermissionsActivity.userApi = userApi;
    }
    
    public static void setTopicApi(final RuntimePermissionsActivity runtimePermissionsActivity, final TopicApi topicApi) {
        runtimePermissionsActivity.topicApi = topicApi;
    }
    
    public static void setSettingsApi(final RuntimePermissionsActivity runtimePermissionsActivity, final SettingsApi settingsApi) {
        runtimePermissionsActivity.settingsApi = settingsApi;
    }
    
    public static void setNewsApi(final RuntimePermissionsActivity runtimePermissionsActivity, final NewsApi newsApi) {
        runtimePermissionsActivity.newsApi = newsApi;
    }
    
    public static void setSubscribeApi(final RuntimePermissionsActivity runtimePermissionsActivity, final SubscribeApi subscribeApi) {
        runtimePermissionsActivity.subscribeApi = subscribeApi;
    }
    
    public static void setStatApi(final RuntimePermissionsActivity runtimePermissionsActivity, final StatApi statApi) {
        runtimePermissionsActivity.statApi = statApi;
    }
    
    /**
     * The next four store the BookmarkSync, NotifyRepository, DateHelper and LocaleHelper
     * instances as passed.
     */
    public static void setBookmarkSync(final RuntimePermissionsActivity runtimePermissionsActivity, final BookmarkSync bookmarkSync) {
        runtimePermissionsActivity.bookmarkSync = bookmarkSync;
    }
    
    public static void setNotifyRepository(final RuntimePermissionsActivity runtimePermissionsActivity, final NotifyRepository notifyRepository) {
        runtimePermissionsActivity.notifyRepository = notifyRepository;
    }
    
    public static void setDateHelper(final RuntimePermissionsActivity runtimePermissionsActivity, final DateHelper dateHelper) {
        runtimePermissionsActivity.dateHelper = dateHelper;
    }
    
    public static void setLocaleHelper(final RuntimePermissionsActivity runtimePermissionsActivity, final LocaleHelper localeHelper) {
        runtimePermissionsActivity.localeHelper = localeHelper;
    }
    
    /**
     * RuntimePermissionsCallback in this package casts its argument to ScoreFetcher.ScoreEvent for
     * the same activity type.
     */
    public static void setScoreFetcher(final RuntimePermissionsActivity runtimePermissionsActivity, final ScoreFetcher scoreFetcher) {
        runtimePermissionsActivity.scoreFetcher = scoreFetcher;
    }
    
    /**
     * Stores the Glide RequestManager that issues image-loading requests.
     */
    public static void setRequestManager(final RuntimePermissionsActivity runtimePermissionsActivity, final RequestManager requestManager) {
        runtimePermissionsActivity.requestManager = requestManager;
    }

    /**
     * Like every other setter, this overwrites any UserSession set earlier.
     */
    public static void setUserSession(final RuntimePermissionsActivity runtimePermissionsActivity, final UserSession userSession) {
        runtimePermissionsActivity.userSession = userSession;
    }
}
