/*
 * A pending result fixed at construction to the given status, which it stores as its R result.
 */
package app.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class ImmediateResult<R extends Result> extends BasePendingResult<R> {
    
    private final R result;

    public ImmediateResult(Status result) {
        super(null);
        this.result = (R) result;
    }
    
    /**
     * Ignores the status argument and always returns the stored result.
     */
    @Override
    protected final R e(Status status) {
        return result;
    }

}
