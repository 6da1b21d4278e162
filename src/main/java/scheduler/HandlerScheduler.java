/*
 * RxJava scheduler that runs tasks by posting messages to one Android Handler, with each message
 * marked asynchronous. Direct scheduling wraps the task in a ScheduledRunnable and sends it after
 * the requested delay. Workers do the same, but they also tag each message with the worker, so
 * disposing a worker drops all of its pending tasks at once. Exceptions thrown by a task go to
 * RxJavaPlugins.onError instead of escaping into the looper.
 */
package scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends Scheduler {

    private final Handler handler;
    private final boolean async;

    /**
     * Schedules messages on the given {@link Handler}.
     *
     * @param handler handler that runs the scheduled tasks
     */
    HandlerScheduler(final Handler handler) {
        this.handler = handler;
        // Always true, so every message this scheduler sends is asynchronous and is not held back
        // by a synchronization barrier on the looper.
        this.async = true;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {

        // A unit is required.
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        // The runnable becomes the message callback, so the handler runs it when the message is
        // delivered.
        Message message = Message.obtain(handler, scheduled);

        if (async) {
            AsyncMessages.makeAsync(message);
        }

        // The delay is converted to whole milliseconds and truncated. For example, 2 seconds
        // becomes 2000, while 500 microseconds becomes 0 and runs without delay.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {

        private final Handler handler;
        private final Runnable runnable;

        ScheduledRunnable(final Handler handler, final Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        private volatile boolean disposed;

        @Override
        public void dispose() {
            // Removes any pending message carrying this runnable. A run that has already started
            // is not stopped.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (final Throwable e) {
                // Routing the failure through RxJavaPlugins keeps it on RxJava's global error
                // path.
                RxJavaPlugins.onError(e);
            }
        }
    }

    private static final class HandlerWorker extends Scheduler.Worker {

        private final Handler handler;
        private final boolean async;
        private volatile boolean disposed;

        HandlerWorker(final Handler handler, final boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(final Runnable task, final long delay, final TimeUnit timeUnit) {
            if (task == null) {
                throw new NullPointerException("run == null");
            }

            if (timeUnit == null) {
                throw new NullPointerException("unit == null");
            }

            // A disposed worker posts nothing and hands back an already disposed handle.
            if (disposed) {
                return Disposable.disposed();
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, task);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                AsyncMessages.makeAsync(message);
            }

            // Uses the same millisecond truncation as scheduleDirect.
            handler.sendMessageDelayed(message, timeUnit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposable.disposed();
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending message whose obj is this worker, so all of its queued tasks
            // are dropped in one call.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
