package app.download;

/**
 * EventBus message posted when the user's session changes (sign out); code 321 asks the open
 * screens to recreate themselves on their next start.
 */
public final class FixedCodeProvider {
    public static final int SESSION_CHANGED = 321;

    private final int fixedCode;

    public FixedCodeProvider() {
        this(SESSION_CHANGED);
    }

    public FixedCodeProvider(int fixedCode) {
        this.fixedCode = fixedCode;
    }

    public int getFixedCode() {
        return fixedCode;
    }
}
