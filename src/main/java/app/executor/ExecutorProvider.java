/*
 * Holds the process-wide ExecutorFactory in a volatile static, so every thread reads the current
 * one. The default factory builds single-thread executors.
 */
package app.executor;

import app.threads.WorkerThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorProvider {
    private static volatile ExecutorFactory factory = new DefaultExecutorFactory();

    public static ExecutorFactory getFactory() {
        return factory;
    }

    private static final class DefaultExecutorFactory implements ExecutorFactory {
        @Override // app.executor.ExecutorFactory
        public final ExecutorService createExecutor(WorkerThreadFactory threadFactory) {
            // Core and maximum size 1 with an unbounded queue run tasks one at a time in submit
            // order, and submissions are never rejected for lack of room.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
            // The only thread may exit after 60 idle seconds; the next submit starts a new one.
            executor.allowCoreThreadTimeOut(true);
            return Executors.unconfigurableExecutorService(executor);
        }
    }
}
