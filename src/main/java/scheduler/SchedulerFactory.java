/*
 * Callable that returns the shared main-thread scheduler held in Schedulers.MainThreadHolder,
 * which creates it during class initialization.
 */
package scheduler;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Scheduler;

public final class SchedulerFactory implements Callable<Scheduler> {

    @Override
    public Scheduler call() {
        return Schedulers.MainThreadHolder.scheduler;
    }
}
