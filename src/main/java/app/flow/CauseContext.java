/*
 * Task context that wraps another and adds a cause throwable. Every fold, get, plus and minusKey
 * call goes straight to the wrapped context, so the cause can be reached only through the public
 * field, and the results of plus or minusKey no longer carry it.
 */
package app.flow;

import app.context.TaskContext;
import app.lambda.BinaryFunction;

public final class CauseContext implements TaskContext {

    private final TaskContext delegate;

    public final Throwable cause;

    public CauseContext(TaskContext delegate, Throwable cause) {
        this.cause = cause;
        this.delegate = delegate;
    }

    @Override
    public <R> R fold(R initial, BinaryFunction<? super R, ? super TaskContext.Element, ? extends R> operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public <E extends TaskContext.Element> E get(TaskContext.Key<E> key) {
        return delegate.get(key);
    }

    @Override
    public TaskContext plus(TaskContext context) {
        return delegate.plus(context);
    }

    @Override
    public TaskContext minusKey(TaskContext.Key<?> key) {
        return delegate.minusKey(key);
    }

}
