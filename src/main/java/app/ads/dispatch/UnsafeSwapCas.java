/*
 * Compare-and-swap helpers that replace or clear an object field at an Unsafe offset, but only
 * while it holds an expected object.
 */
package app.ads.dispatch;

import com.adivery.sdk.k2_2;

import sun.misc.Unsafe;

public final class UnsafeSwapCas {
    /**
     * Loops until the swap succeeds or the field no longer holds expected. True means this call
     * stored replacement, and false means another writer changed the field first.
     */
    public static boolean casReplaceIfEquals(Unsafe unsafe, Object target, long offset,
                                             k2_2.h_2 expected, Object replacement) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, replacement)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }

    public static boolean casClearIfEquals(Unsafe unsafe, Object target, long offset, Object expected) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, null)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }
}
