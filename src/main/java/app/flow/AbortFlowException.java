/*
 * Cancellation exception that records the flow collector it was thrown for; fillInStackTrace sets
 * an empty trace instead of capturing one.
 */
package app.flow;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
    public final transient kotlinx.coroutines.flow.FlowCollector<?> flow;

    public AbortFlowException(kotlinx.coroutines.flow.FlowCollector<?> flow) {
        super("Flow was aborted, no more elements needed");
        this.flow = flow;
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
