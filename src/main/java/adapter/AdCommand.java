/*
 * Lists two ad commands, SHOW and DESTROY, holding no other state.
 */
package adapter;

public enum AdCommand {
    SHOW, DESTROY
}
