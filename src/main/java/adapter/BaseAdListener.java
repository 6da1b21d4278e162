package adapter;

/**
 * Events every ad listener can get. The ones a listener does not report are left empty.
 */
public interface BaseAdListener {
    default void onAdOpened() {
    }

    default void onAdFailed() {
    }
}
