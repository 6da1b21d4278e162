/*
 * Subscribes the device to Firebase Cloud Messaging topics when run. First come the fixed
 * "notifylink" topic and one named after the app's own package, then the category topics that the
 * activity's preferences allow. The two steps sit in separate try blocks, so a failure in the
 * first does not stop the second.
 */
package com.talnenix.latestnews.home;

import com.google.firebase.messaging.FirebaseMessaging;

final class FcmTopicSubscriber implements Runnable {
    final HomeActivity activity;

    FcmTopicSubscriber(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        HomeActivity homeActivity = this.activity;
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("notifylink");
            // Reading packageName back from PackageInfo gives the app's own package name. If this
            // lookup throws, only the package topic is skipped, because "notifylink" was already
            // requested.
            String packageName = homeActivity.getPackageManager().getPackageInfo(homeActivity.getPackageName(), 0).packageName;
            FirebaseMessaging.getInstance().subscribeToTopic(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every preference defaults to true, so with no saved settings all topics are subscribed.
        // A false preference only skips that topic; nothing here unsubscribes. Without a Firebase
        // app (no google-services config, as under Robolectric) the failure is only logged.
        try {
        // "preference_important_fcm" acts as a master switch. When it is false, none of the nine
        // category topics below are requested, but the two topics above still are.
        if (homeActivity.preferences.getBoolean("preference_important_fcm", true)) {
            if (homeActivity.preferences.getBoolean("preference_important", true)) {
                // subscribeToTopic returns a Task that is not awaited, so a subscription that
                // fails later, for example over the network, never reaches this catch.
                FirebaseMessaging.getInstance().subscribeToTopic("important");
            }
            if (homeActivity.preferences.getBoolean("preference_forcenews", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("hot");
            }
            if (homeActivity.preferences.getBoolean("preference_important_cat_eghtesadi", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("money");
            }
            if (homeActivity.preferences.getBoolean("preference_important_cat_siasi", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("politics");
            }
            if (homeActivity.preferences.getBoolean("preference_important_cat_varzeshi", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("sport");
            }
            if (homeActivity.preferences.getBoolean("preference_important_cat_beinolmelal", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("world");
            }
            if (homeActivity.preferences.getBoolean("preference_important_cat_etelaat", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("tech");
            }
            if (homeActivity.preferences.getBoolean("preference_important_cat_jamehavades", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("social");
            }
            if (homeActivity.preferences.getBoolean("preference_important_cat_other", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("others");
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
