/*
 * Builds pending results that are already complete with a failure status.
 */
package app.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import common.Preconditions;

public final class PendingResults {
    
    public static PendingResult createFailedResult(Status status) {
        // The precondition is checked before any result is built, so a rejected status creates
        // nothing.
        Preconditions.checkState("Status code must not be SUCCESS", !status.L0());
        BasePendingResult result = new ImmediateResult<>(status);
        result.a(status);
        return result;
    }

}
