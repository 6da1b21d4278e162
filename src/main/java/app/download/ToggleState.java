/*
 * Holds toggle flags. The one-argument constructor sets value and leaves primary false; the
 * two-argument one sets primary and secondary and leaves value false.
 */
package app.download;

public final class ToggleState {
    public ToggleState(boolean value) {
        this.secondary = false;
        this.value = value;
    }

    public ToggleState(boolean primary, boolean secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    private boolean value;
    private boolean primary;
    private boolean secondary;

    public boolean isSecondary() {
        return secondary;
    }

    public boolean isValue() {
        return value;
    }

    public boolean isPrimary() {
        return primary;
    }
}
