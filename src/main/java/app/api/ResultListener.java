/*
 * Callback that receives a typed Result once it is delivered.
 */
package app.api;

public interface ResultListener<R extends Result> {
    
    public void deliverResult(R result);

}
