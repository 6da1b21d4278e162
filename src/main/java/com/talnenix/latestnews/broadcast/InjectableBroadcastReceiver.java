/*
 * Performs Hilt field injection once per receiver instance, on the first onReceive and before the
 * subclass does its work. The application's generated component is cast to ReceiverInjector and
 * asked to inject this receiver as a NewsReceiverBroadCast. Any other subclass would therefore
 * fail that cast.
 */
package com.talnenix.latestnews.broadcast;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.util3.AppUtils;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class InjectableBroadcastReceiver extends BaseBroadcastReceiver {
    private volatile boolean injected = false;
    private final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (lock) {
                // Double-checked locking: the volatile flag lets later calls skip the lock, and
                // the second check stops two threads from injecting twice.
                if (!injected) {
                    Application applicationContext = AppUtils.findApplication(context.getApplicationContext());
                    boolean incovaidContext = applicationContext instanceof GeneratedComponentManager;
                    Object[] objArr = new Object[]{applicationContext.getClass()};
                    if (incovaidContext) {
                        ((ReceiverInjector) ((GeneratedComponentManager<?>) applicationContext).generatedComponent()).inject((NewsReceiverBroadCast) this);
                        injected = true;
                    } else {
                        // If the application is not a GeneratedComponentManager, the receiver
                        // stays uninjected and this throws, naming the application class it found.
                        throw new IllegalArgumentException(String.format("Hilt BroadcastReceiver must be attached to an @AndroidEntryPoint Application. Found: %s", objArr));
                    }
                }
            }
        }
    }
}
