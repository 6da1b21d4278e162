package scheduler;

import java.util.concurrent.Callable;

import reactive.TaskScheduler;

/**
 * Builds the value for Schedulers.scheduler from the lazily created main-thread holder.
 */
public final class SchedulerFactory implements Callable<TaskScheduler> {

    @Override
    public TaskScheduler call() {
        return Schedulers.MainThreadHolder.scheduler;
    }
}
