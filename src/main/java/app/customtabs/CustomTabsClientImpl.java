/*
 * Concrete subclass built by CustomTabsServiceConnection; it adds no behaviour to
 * CustomTabsClient.
 */
package app.customtabs;

import android.content.ComponentName;

import app.tabsaidl.TabsService;

final class CustomTabsClientImpl extends CustomTabsClient {
    CustomTabsClientImpl(TabsService tabsService, ComponentName componentName) {
        super(tabsService, componentName);
    }
}
