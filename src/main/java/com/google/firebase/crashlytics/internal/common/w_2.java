/*
 * Callable that, unless the stored v_2's s() returns true, passes its string and long to c on that
 * object's i field; call() always returns null.
 */
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.Callable;

final class w_2 implements Callable {
    final v_2 c;
    final long a;
    final String b;

    w_2(v_2 controller, long timestamp, String key) {
        this.c = controller;
        this.a = timestamp;
        this.b = key;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        if (!this.c.s()) {
            k8.c_2 store = this.c.i;
            store.c(this.b, this.a);
        }
        return null;
    }
}
