package app.download;

/**
 * EventBus message from the list scroll listeners: true while scrolling down (hide the new-post
 * button), false when scrolling back up.
 */
public final class EnabledFlag {
    private final boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
