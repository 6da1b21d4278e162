/*
 * Runs the given DispatchRunnable once on its own thread when started, with nothing added around
 * it.
 */
package com.talnenix.latestnews.activities;

import app.fragment.DispatchRunnable;

final class CallbackThread extends Thread
{
    final Runnable task;
    
    CallbackThread(final DispatchRunnable task) {
        this.task = task;
    }
    
    public final void run() {
        task.run();
    }
}
