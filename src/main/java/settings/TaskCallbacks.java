package settings;

import app.core.Unit;
import functions.ZeroArgLambda;

/**
 * Holds three actions fixed at construction; start and finish invoke theirs directly on every
 * call, with no ordering between them.
 */
public final class TaskCallbacks {
    private final ZeroArgLambda<Unit> startAction;

    private final ZeroArgLambda<Unit> finishAction;

    private final ZeroArgLambda<Unit> errorAction;

    public TaskCallbacks(ir.tapsell.internal.task.c_2 startAction, ir.tapsell.internal.task.b_2 finishAction, ir.tapsell.internal.task.a_2 errorAction) {
        this.startAction = startAction;
        this.finishAction = finishAction;
        this.errorAction = errorAction;
    }

    public final void finish() { this.finishAction.invoke(); }

    public final void start() {
        this.startAction.invoke();
    }
}
