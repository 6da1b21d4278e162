/*
 * Receives Custom Tabs service callbacks and forwards each one to the AppUtils callback. Every
 * method returns at once when callback is null. Otherwise the call is reposted to the main-looper
 * Handler, so the receiver runs on the main thread. Extra callbacks and post messages carry their
 * name and Bundle in ExtraCallbackTask and NavigationEventTask, while the other events use
 * anonymous runnables.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.tabsaidl.TabsCallback;
import app.util3.AppUtils;

final class CustomTabsCallbackStub extends TabsCallback.Stub {
    /**
     * Built on the main Looper, so every posted task runs on the main thread whichever thread
     * delivered the call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    final AppUtils callback = null;

    @Override // app.tabsaidl.TabsCallback
    public final void onExtraCallback(Bundle bundle, String str) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(new ExtraCallbackTask(this, str, bundle));
    }

    @Override // app.tabsaidl.TabsCallback
    public final Bundle onExtraCallbackWithResult(Bundle bundle, String str) {
        // Unlike the other callbacks, this one calls requestExtraWithResult directly on the
        // calling thread instead of posting it.
        AppUtils appUtils = this.callback;
        if (appUtils != null) {
            appUtils.requestExtraWithResult(bundle, str);
        }
        // The service receives a null Bundle.
        return null;
    }

    @Override // app.tabsaidl.TabsCallback
    public final void onMessageChannelReady(Bundle bundle) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                CustomTabsCallbackStub.this.callback.notifyMessageChannelReady();
            }
        });
    }

    @Override // app.tabsaidl.TabsCallback
    public final void onNavigationEvent(int navigationEvent, Bundle bundle) {
        if (this.callback == null) {
            return;
        }
        // Only the fact of the event reaches notifyNavigationEvent; the navigationEvent code and
        // the bundle are not passed on.
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                CustomTabsCallbackStub.this.callback.notifyNavigationEvent();
            }
        });
    }

    @Override // app.tabsaidl.TabsCallback
    public final void onPostMessage(Bundle bundle, String str) {
        if (this.callback == null) {
            return;
        }
        // NavigationEventTask delivers to notifyPostMessage, carrying the message string and
        // bundle.
        this.handler.post(new NavigationEventTask(this, str, bundle));
    }

    @Override // app.tabsaidl.TabsCallback
    public final void onRelationshipValidationResult(int relation, Uri uri, boolean z, Bundle bundle) {
        if (this.callback == null) {
            return;
        }
        // The relation, uri, result flag and bundle are not forwarded; the callback learns only
        // that validation finished.
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                CustomTabsCallbackStub.this.callback.notifyRelationshipValidation();
            }
        });
    }
}
