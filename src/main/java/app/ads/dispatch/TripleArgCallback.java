/*
 * Holds three objects and passes them to a static method from either of two callback interfaces.
 * a(Object) casts them to h1_2, Context and b0_2 and adds the delivered f1_2 value. execute casts
 * them to x3.b_2, s3.t_2 and s3.n_2, so an instance works only through the interface its objects
 * were built for.
 */
package app.ads.dispatch;

import android.content.Context;

import com.adivery.sdk.f1_2;
import com.adivery.sdk.h1_2;
import com.adivery.sdk.h1_2$e;
import com.adivery.sdk.t2_2;

public final class TripleArgCallback implements t2_2, a4.b_2.a_2 {
    public final Object adapter;
    public final Object context;
    public final Object config;

    public TripleArgCallback(Object adapter, Object context, Object config) {
        this.adapter = adapter;
        this.context = context;
        this.config = config;
    }

    @Override
    public final void a(Object value) {
        h1_2$e.a((h1_2) this.adapter, (Context) this.context, (com.adivery.sdk.b0_2) this.config, (f1_2) value);
    }

    @Override
    public final Object execute() {
        x3.b_2.c((x3.b_2) this.adapter, (s3.t_2) this.context, (s3.n_2) this.config);
        // execute always returns null after the call.
        return null;
    }
}
