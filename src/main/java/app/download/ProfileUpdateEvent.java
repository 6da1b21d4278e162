package app.download;

/**
 * EventBus message with the result of a profile upload or update; code tells which.
 */
public final class ProfileUpdateEvent {
    /** The request finished (posted after every reply and on failure). */
    public static final int DONE = -1;
    /** The reply was a number: the update was accepted. */
    public static final int ACCEPTED = 0;
    /** "ok", "e-1", "eb-1" from the profile task, or "0" from the upload: saved. */
    public static final int SAVED = 1;
    /** Any other non-empty reply from the profile task. */
    public static final int FAILED = 2;
    /** "ue-1": the user name is taken. */
    public static final int USERNAME_TAKEN = 3;
    /** "ee-1": the email is taken. */
    public static final int EMAIL_TAKEN = 4;
    /** An unknown reply. */
    public static final int UNKNOWN = 5;

    private final int code;

    public ProfileUpdateEvent() {
        this(DONE);
    }

    public ProfileUpdateEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
