/*
 * Callable that calls the static v_2.h with its stored v_2 and string, then returns null.
 */
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.Callable;

final class x implements Callable {
    final v_2 b;
    final String a;

    x(v_2 controller, String sessionId) {
        this.b = controller;
        this.a = sessionId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        v_2.h(this.b, this.a);
        return null;
    }
}
