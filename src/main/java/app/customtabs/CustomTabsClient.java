/*
 * Client side of a bound Custom Tabs service. bindService binds by intent action through a
 * CustomTabsServiceConnection, and that connection wraps the binder in a client. The client can
 * then warm the browser up or open a session, with session callbacks arriving through a fresh
 * CustomTabsCallbackStub.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import app.browser.TabsLauncher;
import app.tabsaidl.TabsService;

public class CustomTabsClient {
    private final TabsService service;

    public final CustomTabsSession createSession() {
        CustomTabsCallbackStub customTabsCallbackStub = new CustomTabsCallbackStub();
        TabsService tabsService = this.service;
        try {
            // A false reply and a RemoteException both produce null, so callers must handle a
            // missing session.
            if (!tabsService.openSession(customTabsCallbackStub)) {
                return null;
            }
            return new CustomTabsSession(tabsService, customTabsCallbackStub);
        } catch (RemoteException unused) {
            return null;
        }
    }

    CustomTabsClient(TabsService tabsService, ComponentName componentName) {
        this.service = tabsService;
    }

    public static void bindService(Context context, String str, TabsLauncher.Connection connection) {
        ((CustomTabsServiceConnection) connection).setApplicationContext(context.getApplicationContext());
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        if (!TextUtils.isEmpty(str)) {
            intent.setPackage(str);
        }
        // Flags 33 are BIND_AUTO_CREATE (1) plus BIND_WAIVE_PRIORITY (32): the service is created
        // if needed without taking on the caller's priority.
        context.bindService(intent, connection, 33);
    }

    public final void warmup() {
        try {
            this.service.warmUp(0);
        } catch (RemoteException unused) {
        }
    }
}
