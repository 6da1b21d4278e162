/*
 * Any result exposes the Status that describes its outcome.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public interface Result {
    
    public abstract Status getStatus();

}
