package app.download;

/**
 * Picks the AudioStateEvent constructor that tells the panel the player has closed.
 */
public final class CloseMarker {
    private CloseMarker() {
    }
}
