/*
 * Pairs the tabs service with the callback stub registered for one session;
 * CustomTabsClient.createSession builds it after the service accepts the session.
 */
package app.customtabs;

import app.tabsaidl.TabsCallback;
import app.tabsaidl.TabsService;

public final class CustomTabsSession {
    private final TabsService service;
    private final TabsCallback callback;

    CustomTabsSession(TabsService tabsService, TabsCallback tabsCallback) {
        this.service = tabsService;
        this.callback = tabsCallback;
    }
}
