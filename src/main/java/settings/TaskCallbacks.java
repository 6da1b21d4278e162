/*
 * Wraps three Kotlin no-argument callbacks so callers can signal a task's start, finish and
 * failure by name.
 */
package settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaskCallbacks {
    private final Function0<Unit> startAction;

    private final Function0<Unit> finishAction;

    private final Function0<Unit> errorAction;

    /**
     * Actions are stored without checks; a null one only fails with NullPointerException when its
     * matching method is called.
     */
    public TaskCallbacks(Function0<Unit> startAction, Function0<Unit> finishAction, Function0<Unit> errorAction) {
        this.startAction = startAction;
        this.finishAction = finishAction;
        this.errorAction = errorAction;
    }

    public final void finish() { this.finishAction.invoke(); }

    public final void start() {
        this.startAction.invoke();
    }

    public final void fail() { this.errorAction.invoke(); }
}
