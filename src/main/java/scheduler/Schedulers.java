package scheduler;

import android.os.Handler;
import android.os.Looper;

import exceptions.ExceptionHelper;
import reactive.TaskScheduler;

/**
 * Holds the scheduler that runs tasks on the Android main thread.
 */
public final class Schedulers {

    /**
     * A scheduler which executes actions on the Android main thread.
     * The scheduler is backed by a {@link Handler} attached to the main {@link Looper}.
     */
    public static TaskScheduler mainThread() {
        final TaskScheduler scheduler = Schedulers.scheduler;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }

    private static final TaskScheduler scheduler;

    static {
        // Runs once, during class initialisation. A null result or any throwable goes through
        // ExceptionHelper.propagate, which fails the class load.
        TaskScheduler created;
        try {
            created = new SchedulerFactory().call();
            if (created == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw ExceptionHelper.propagate(e);
        }
        scheduler = created;
    }

    static final class MainThreadHolder {
        /**
         * The holder defers creating the Handler until first access. It is bound to the main
         * looper, so tasks run on the main thread whichever thread schedules them.
         */
        static final TaskScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
