/*
 * Strategy for building an ExecutorService around a given WorkerThreadFactory.
 */
package app.executor;

import app.threads.WorkerThreadFactory;

import java.util.concurrent.ExecutorService;

public interface ExecutorFactory {
    ExecutorService createExecutor(WorkerThreadFactory threadFactory);
}
