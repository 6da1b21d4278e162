package app.tasks;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} implementation that runs its tasks on the current thread.
 */
public final class DirectExecutor implements Executor {
  public static final DirectExecutor INSTANCE = new DirectExecutor();

  private DirectExecutor() {}

  @Override
  public final void execute(Runnable r) {
    // Runs synchronously on the caller's thread, so exceptions from r reach the caller.
    r.run();
  }
}
