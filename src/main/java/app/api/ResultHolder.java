/*
 * Holds a Result given to the protected constructor; the public constructor leaves it null.
 */
package app.api;

public class ResultHolder<T extends Result> {
    
    private Result result;
    
    public ResultHolder() {
        
    }
    
    protected ResultHolder(T result) {
        this.result = result;
    }

}
