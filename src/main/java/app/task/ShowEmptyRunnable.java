package app.task;

/**
 * The same main-thread steps as ShowTopRunnable, under the name the empty-list path uses.
 */
public final class ShowEmptyRunnable extends ShowTopRunnable {
    public ShowEmptyRunnable(Object target, int kind) {
        super(target, kind);
    }
}
