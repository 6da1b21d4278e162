package scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Holds the scheduler that runs tasks on the Android main thread.
 */
public final class Schedulers {

    /**
     * A scheduler which executes actions on the Android main thread.
     * The scheduler is backed by a {@link Handler} attached to the main {@link Looper}.
     */
    public static Scheduler mainThread() {
        final Scheduler scheduler = Schedulers.scheduler;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }

    private static final Scheduler scheduler;

    static {
        // Runs once, during class initialisation. A null result or any throwable goes through
        // Exceptions.propagate, which fails the class load.
        Scheduler created;
        try {
            created = new SchedulerFactory().call();
            if (created == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
        scheduler = created;
    }

    static final class MainThreadHolder {
        /**
         * The holder defers creating the Handler until first access. It is bound to the main
         * looper, so tasks run on the main thread whichever thread schedules them.
         */
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
