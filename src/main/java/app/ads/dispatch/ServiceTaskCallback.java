/*
 * Passes a stored pair of objects to a static method from either of two callback interfaces. Each
 * method casts both fields to different types, so an instance works only through the interface its
 * fields were built for.
 */
package app.ads.dispatch;

import android.content.Context;

import com.adivery.sdk.f1_2;
import com.adivery.sdk.h1_2$c;
import com.adivery.sdk.t2_2;

import y3.l_2;

public final class ServiceTaskCallback implements t2_2, a4.b_2.a_2 {
    public final Object service;
    public final Object items;

    public ServiceTaskCallback(Object service, Object items) {
        this.service = service;
        this.items = items;
    }

    @Override
    public final void a(Object x0) {
        h1_2$c.a((com.adivery.sdk.p_2) this.service, (Context) this.items, (f1_2) x0);
    }

    @Override
    public final Object execute() {
        l_2.g((l_2) this.service, (Iterable) this.items);
        // execute always returns null after the call.
        return null;
    }
}
