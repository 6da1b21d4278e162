/*
 * Runnable keyed by kind: kind 0 runs the static c1_2$b.k, and any other kind reads the static
 * field AlarmManagerSchedulerBroadcastReceiver.a instead.
 */
package app.ads.dispatch;

import com.adivery.sdk.c1_2$b;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class DispatchTask implements Runnable {
    public final int kind;

    public DispatchTask(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            c1_2$b.k();
        } else {
            int value = AlarmManagerSchedulerBroadcastReceiver.a;
        }
    }
}
