/*
 * Ranks precision from UNKNOWN at 0 up to PRECISE at 3. getValue returns the integer given to each
 * constant.
 */
package adapter;

public enum Precision {
    UNKNOWN(0),
    ESTIMATED(1),
    PUBLISHER_PROVIDED(2),
    PRECISE(3);

    private final int value;

    Precision(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

    }
}
