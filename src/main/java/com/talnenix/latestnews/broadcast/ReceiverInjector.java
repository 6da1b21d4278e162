/*
 * Implemented by the application's generated component to fill in a NewsReceiverBroadCast's
 * dependencies.
 */
package com.talnenix.latestnews.broadcast;

public interface ReceiverInjector {
    void inject(NewsReceiverBroadCast news);
}
