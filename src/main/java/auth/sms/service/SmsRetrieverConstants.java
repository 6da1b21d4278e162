/*
 * Holds DEFAULT_FLAGS, always 0. It is assigned in a static block, so the first read initialises
 * the class.
 */
package auth.sms.service;

public final class SmsRetrieverConstants {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        SmsRetrieverConstants.class.getClassLoader();
    }

    private SmsRetrieverConstants() {
    }
}
