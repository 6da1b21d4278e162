package scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import disposal.NoOpDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import reactive.TaskScheduler;

import java.util.concurrent.TimeUnit;

/**
 * Posts every task to a single Handler. async is always true, so every message is marked
 * asynchronous.
 */
final class HandlerScheduler extends TaskScheduler {

    private final Handler handler;
    private final boolean async;

    /**
     * Schedules messages on the given {@link Handler}.
     *
     * @param handler handler that runs the scheduled tasks
     */
    HandlerScheduler(final Handler handler) {
        this.handler = handler;
        this.async = true;
    }

    @Override
    public TaskScheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable schedule(Runnable run, TimeUnit unit) {

        // A unit is required although the delay is always 0. toMillis(0) gives 0 ms for any unit.
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        Message message = Message.obtain(handler, scheduled);

        if (async) {
            AsyncMessages.makeAsync(message);
        }

        // Tasks are posted without delay.
        handler.sendMessageDelayed(message, unit.toMillis(0L));

        // Disposing the result removes the message if it has not run yet.
        return scheduled;
    }

    /**
     * Wraps a task so a throwable goes to ErrorReporter instead of the looper. It is also the
     * message callback, which lets removeCallbacks cancel it.
     */
    private static final class ScheduledRunnable implements Runnable, Disposable {

        private final Handler handler;
        private final Runnable runnable;

        ScheduledRunnable(final Handler handler, final Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Has no effect once the task has started or finished.
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (final Throwable e) {
                errors.ErrorReporter.report(e);
            }
        }
    }

    private static final class HandlerWorker extends TaskScheduler.Worker {

        private final Handler handler;
        private final boolean async;
        /**
         * Volatile, so a dispose() on one thread is seen by schedule() on another.
         */
        private volatile boolean disposed;

        HandlerWorker(final Handler handler, final boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(final Runnable task, final TimeUnit timeUnit) {
            if (task == null) {
                throw new NullPointerException("run == null");
            }

            if (timeUnit == null) {
                throw new NullPointerException("unit == null");
            }

            // After disposal, tasks are dropped and the caller gets the no-op disposable.
            if (disposed) {
                return NoOpDisposable.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, task);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                AsyncMessages.makeAsync(message);
            }

            handler.sendMessageDelayed(message, timeUnit.toMillis(0L));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return NoOpDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            // The flag is set before removal. A concurrent schedule either sees it at its
            // re-check, or its message is already queued and removed here by its obj token.
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }
    }
}
