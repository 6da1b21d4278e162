/*
 * A callback with no arguments and no result, run by calling execute.
 */
package ir.tapsell.sdk;

public interface Task {
    public void execute();
}
