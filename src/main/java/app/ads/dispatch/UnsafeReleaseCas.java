/*
 * Compare-and-swap helpers that fill an empty object field or empty it at a given Unsafe offset.
 */
package app.ads.dispatch;

import com.adivery.sdk.o2_2;

import sun.misc.Unsafe;

public final class UnsafeReleaseCas {
    public static boolean casSetIfNull(Unsafe unsafe, Object target, long offset, Object value) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, null, value)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == null);
        return false;
    }

    /**
     * Retries while the field still holds expected, and returns false once it holds anything else,
     * including null. A second clear of the same value therefore reports false.
     */
    public static boolean casClearIfEquals(Unsafe unsafe, Object target, long offset, o2_2 expected) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, null)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }
}
