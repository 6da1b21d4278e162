package app.network2;

/**
 * The module the application component is built with; the network bindings are created by the
 * component itself, so it holds no state.
 */
public final class AppApiModule {
    public AppApiModule() {
    }
}
