/*
 * Runs one ContactTask on a separate thread once started, adding nothing else.
 */
package com.talnenix.latestnews.activities;

import app.task.ContactTask;

final class TaskThread extends Thread
{
    final Runnable task;
    
    TaskThread(final ContactTask task) {
        this.task = task;
    }
    
    public final void run() {
        this.task.run();
    }
}
