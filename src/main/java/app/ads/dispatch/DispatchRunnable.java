/*
 * Defers a two-argument static call to whichever thread runs it. Kind selects an Adivery banner,
 * Adivery ad activity, native ad, Firebase app start trace or Tapsell advertising id handler, and
 * primary and secondary are cast to that handler's parameter types. Kinds 0 to 3 match exactly,
 * and any other kind takes the Tapsell branch.
 */
package app.ads.dispatch;

import android.content.Context;
import android.view.View;

import app.metrics.TraceRecord;

import com.adivery.sdk.AdiveryBannerAdViewBase;
import com.adivery.sdk.NativeAd;
import com.adivery.sdk.f1_2;
import com.adivery.sdk.networks.adivery.AdActivity;
import com.adivery.sdk.p0_2;
import com.google.firebase.perf.metrics.AppStartTrace;

import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider;
import ir.tapsell.sdk.g1_2;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * Both objects must fit the casts of the chosen branch. Kind 3 needs an AppStartTrace then a
     * TraceRecord.Entry, while the default needs a Context then a g1_2. A mismatch throws
     * ClassCastException inside run.
     */
    public DispatchRunnable(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object second = this.secondary;
        Object first = this.primary;
        switch (kind) {
            case 0:
                AdiveryBannerAdViewBase.a((AdiveryBannerAdViewBase) first, (View) second);
                return;
            case 1:
                AdActivity.a_2.a((f1_2) first, (Context) second);
                return;
            case 2:
                p0_2.a((p0_2) first, (NativeAd) second);
                return;
            case 3:
                AppStartTrace.h((AppStartTrace) first, (TraceRecord.Entry) second);
                return;
            default:
                TapsellAdvertisingIdProvider.d((Context) first, (g1_2) second);
                return;
        }
    }
}
