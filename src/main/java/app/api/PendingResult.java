/*
 * Abstract handle to an eventual Result, read through await; ResultCallback receives only a
 * Status.
 */
package app.api;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {
    
    public interface ResultCallback {
        
        public void onResult(Status status);
        
    }
    
    public abstract Result await(TimeUnit timeUnit);

}
