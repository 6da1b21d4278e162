/*
 * Single-method contract that reports a ready state as a boolean.
 */
package app.flags;

public interface BooleanProvider {
    boolean isReady();
}
