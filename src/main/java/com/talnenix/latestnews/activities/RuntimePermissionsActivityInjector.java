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
 * Static setters that only store each dependency on the activity, with no null check. A setter's
 * name does not follow the type it takes.
 */
public final class RuntimePermissionsActivityInjector
{
    /**
     * setCallbackA stores the UserApi, B the TopicApi, C the SettingsApi, D the NewsApi, E the
     * SubscribeApi and F the StatApi.
     */
    public static void setCallbackA(final RuntimePermissionsActivity runtimePermissionsActivity, final UserApi userApi) {
        runtimePermissionsActivity.userApi = userApi;
    }
    
    public static void setCallbackB(final RuntimePermissionsActivity runtimePermissionsActivity, final TopicApi topicApi) {
        runtimePermissionsActivity.topicApi = topicApi;
    }
    
    public static void setCallbackC(final RuntimePermissionsActivity runtimePermissionsActivity, final SettingsApi settingsApi) {
        runtimePermissionsActivity.settingsApi = settingsApi;
    }
    
    public static void setCallbackD(final RuntimePermissionsActivity runtimePermissionsActivity, final NewsApi newsApi) {
        runtimePermissionsActivity.newsApi = newsApi;
    }
    
    public static void setCallbackE(final RuntimePermissionsActivity runtimePermissionsActivity, final SubscribeApi subscribeApi) {
        runtimePermissionsActivity.subscribeApi = subscribeApi;
    }
    
    public static void setCallbackF(final RuntimePermissionsActivity runtimePermissionsActivity, final StatApi statApi) {
        runtimePermissionsActivity.statApi = statApi;
    }
    
    /**
     * setRequestB stores the BookmarkSync, G the NotifyRepository, K the DateHelper and M the
     * LocaleHelper.
     */
    public static void setRequestB(final RuntimePermissionsActivity runtimePermissionsActivity, final BookmarkSync bookmarkSync) {
        runtimePermissionsActivity.bookmarkSync = bookmarkSync;
    }
    
    public static void setRequestG(final RuntimePermissionsActivity runtimePermissionsActivity, final NotifyRepository notifyRepository) {
        runtimePermissionsActivity.notifyRepository = notifyRepository;
    }
    
    public static void setRequestK(final RuntimePermissionsActivity runtimePermissionsActivity, final DateHelper dateHelper) {
        runtimePermissionsActivity.dateHelper = dateHelper;
    }
    
    public static void setRequestM(final RuntimePermissionsActivity runtimePermissionsActivity, final LocaleHelper localeHelper) {
        runtimePermissionsActivity.localeHelper = localeHelper;
    }
    
    /**
     * setHandlerB stores the ScoreFetcher, and setHelperU below stores the UserSession.
     */
    public static void setHandlerB(final RuntimePermissionsActivity runtimePermissionsActivity, final ScoreFetcher scoreFetcher) {
        runtimePermissionsActivity.scoreFetcher = scoreFetcher;
    }
    
    public static void setRequestManager(final RuntimePermissionsActivity runtimePermissionsActivity, final RequestManager requestManager) {
        runtimePermissionsActivity.requestManager = requestManager;
    }

    public static void setHelperU(final RuntimePermissionsActivity runtimePermissionsActivity, final UserSession userSession) {
        runtimePermissionsActivity.userSession = userSession;
    }
}
