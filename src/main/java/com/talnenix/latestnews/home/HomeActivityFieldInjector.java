/*
 * Sets the injected NotificationHelper onto a HomeActivity's field, given the activity and the
 * helper.
 */
package com.talnenix.latestnews.home;

import com.talnenix.latestnews.notification.NotificationHelper;

public final class HomeActivityFieldInjector {
    public static void injectNotificationHelper(HomeActivity homeActivity, NotificationHelper notificationHelper) {
        homeActivity.notificationHelper = notificationHelper;
    }
}
