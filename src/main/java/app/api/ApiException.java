/*
 * Turns a Status into a checked exception and keeps the Status so callers can read its code.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    
    @Deprecated
    protected final Status status;
    
    public ApiException(Status status) {
        // A null status message becomes empty, so status code 7 with no message yields the message
        // "7: ".
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }

    public final Status getStatus() {
        return status;
    }
    
    public final int getStatusCode() {
        return status.getStatusCode();
    }

}
