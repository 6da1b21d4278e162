/*
 * Runnable that CustomTabsCallbackStub.onPostMessage posts to the main thread; it carries the
 * message string and Bundle and delivers them as a post message.
 */
package app.customtabs;

import android.os.Bundle;

import app.util3.AppUtils;

final class NavigationEventTask implements Runnable {
    final String name;
    final CustomTabsCallbackStub outer;
    final Bundle extras;

    NavigationEventTask(CustomTabsCallbackStub customTabsCallbackStub, String str, Bundle bundle) {
        this.outer = customTabsCallbackStub;
        this.name = str;
        this.extras = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CustomTabsCallbackStub customTabsCallbackStub = this.outer;
        AppUtils appUtils = customTabsCallbackStub.callback;
        String str = this.name;
        // The Bundle goes first and the string second, matching the order notifyExtraCallback
        // uses.
        appUtils.notifyPostMessage(this.extras, str);
    }
}
