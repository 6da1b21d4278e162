/*
 * Abstract handle that is tested against a state value and released with an object argument.
 */
package app.flow;

public abstract class Token<F> {

    public abstract boolean matches(F state);

    public abstract void release(Object throwable);

}
