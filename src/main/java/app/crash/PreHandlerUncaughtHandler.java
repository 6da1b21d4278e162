/*
 * Hands an uncaught exception to the platform's pre-handler on API 26 and 27. It reaches
 * Thread.getUncaughtExceptionPreHandler by reflection. The lookup runs on the first call in that
 * range, and its result is cached in a volatile field for later calls. The object itself serves as
 * a "not looked up yet" marker, so a cached null (lookup failed) stays distinct from an unknown
 * result.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import pf.c0_2;

import ze.a_2;
import ze.f_2;

public final class PreHandlerUncaughtHandler extends a_2 implements c0_2 {
    // Holds this object until the lookup has run, then the found Method or null.
    private volatile Object _preHandler = this;

    // On API 26 and 27, passes the exception to the platform's uncaught exception pre-handler.
    @Override
    public void d0(f_2 context, Throwable e) throws IllegalAccessException, InvocationTargetException {
        int sdk = Build.VERSION.SDK_INT;
        // Any other level, 28 for example, does nothing.
        if (26 <= sdk && sdk < 28) {
            Object cached = _preHandler;
            Thread.UncaughtExceptionHandler handler = null;
            Method method;
            // Any cached value other than the marker, null included, means the lookup already ran,
            // so reflection is skipped.
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // Only a public static method is kept, because it is invoked below with a null
                    // receiver.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable ignored) {
                    method = null;
                }
                _preHandler = method;
            }
            // Failures from invoke propagate to the caller as the declared IllegalAccessException
            // or InvocationTargetException.
            Object preHandler = method != null ? method.invoke(null) : null;
            // instanceof also rejects a null result, which leaves handler null so nothing is
            // called.
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) preHandler;
            }
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), e);
            }
        }
    }

    public PreHandlerUncaughtHandler() {
        super(c0_2.l0);
    }
}
