/*
 * Helpers that set or clear an object field at a given Unsafe offset and report whether this call
 * made the change.
 */
package app.ads.dispatch;

import com.adivery.sdk.k2_2;
import com.adivery.sdk.m2;

import sun.misc.Unsafe;

public final class UnsafeClaimCas {
    /**
     * Retries while the field still reads null. If the field holds any object, it returns false
     * and keeps that object: with the field at null it returns true, and with the field at W it
     * returns false and W stays.
     */
    public static boolean casSetIfNull(Unsafe unsafe, Object target, long offset, k2_2.a_2 value) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, null, value)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == null);
        return false;
    }

    public static boolean casClearIfEquals(Unsafe unsafe, Object target, long offset, m2 expected) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, null)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }
}
