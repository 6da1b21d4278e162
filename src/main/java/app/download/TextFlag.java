package app.download;

/**
 * Sticky EventBus message carrying the text of a received verification SMS. The no-argument form
 * is the default flag, which carries no text.
 */
public final class TextFlag {
    private final String otp;
    private final boolean defaultFlag;

    public TextFlag() {
        this.otp = "";
        this.defaultFlag = true;
    }

    public TextFlag(String otp) {
        this.otp = otp == null ? "" : otp;
        this.defaultFlag = false;
    }

    public String getOtp() {
        return otp;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }
}
