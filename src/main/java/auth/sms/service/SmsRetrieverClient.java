/*
 * startSmsRetriever builds a call with SmsRetrieverRunner as its body and
 * SmsRetrieverFeatures.FEATURE set through d. It passes the call to f and returns the resulting
 * task.
 */
package auth.sms.service;

import android.app.Activity;

public final class SmsRetrieverClient extends c6.a_2 {

    public SmsRetrieverClient(Activity activity) {
        super(activity);
    }

    public final l7.i_2<Void> startSmsRetriever() {
        com.google.android.gms.common.api.internal.f_2.a_2 builder = com.google.android.gms.common.api.internal.f_2.a();
        builder.b(new SmsRetrieverRunner(this));
        builder.d(SmsRetrieverFeatures.FEATURE);
        return f(builder.a());
    }
}
