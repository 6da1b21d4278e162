/*
 * Turns the raw binder of a connected Custom Tabs service into a CustomTabsClient and hands it to
 * the subclass through onCustomTabsServiceConnected. CustomTabsClient.bindService stores the
 * application context before binding. onServiceConnected refuses to run without that context, so
 * binding must go through bindService.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.tabsaidl.TabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    private Context context;

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient);

    final void setApplicationContext(Context applicationContext) {
        this.context = applicationContext;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (this.context == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }
        onCustomTabsServiceConnected(componentName, new CustomTabsClientImpl(TabsService.Stub.fromBinder(iBinder), componentName));
    }
}
