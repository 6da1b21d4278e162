package app.newsfeed;

import java.io.Serializable;

/**
 * Holds either a success value or an error from an async operation.
 */
public final class AsyncResult<T> {

    /**
     * Each constructor sets at most one of value and error; the no-argument form leaves both null.
     */
    private T value;
    private Exception error;

    public AsyncResult() {
        this.value = null;
        this.error = null;
    }

    public AsyncResult(Serializable value) {
        this.error = null;
        // Unchecked cast: a value of the wrong type only fails where getValue's result is used as
        // T.
        this.value = (T) value;
    }

    public AsyncResult(Exception e) {
        this.value = null;
        this.error = e;
    }

    public final Exception getError() {
        return error;
    }

    public final T getValue() {
        return value;
    }
}
