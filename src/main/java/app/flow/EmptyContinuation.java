/*
 * Resume callback whose context is always the empty task context and whose resumeWith does
 * nothing; the private constructor leaves INSTANCE as the only object.
 */
package app.flow;

import app.context.EmptyTaskContext;
import app.context.ResumeCallback;
import app.context.TaskContext;

/**
 * Singleton continuation that ignores whatever it is resumed with.
 */
final class EmptyContinuation implements ResumeCallback<Object> {

    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    private EmptyContinuation() {}

    @Override
    public TaskContext getContext() {
        return EmptyTaskContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {}
}
