package app.download;

/**
 * EventBus message: the tiles changed (edited or signed out), so the home screen reloads them.
 */
public final class AudioPlayerUtils {
    public AudioPlayerUtils() {
    }
}
