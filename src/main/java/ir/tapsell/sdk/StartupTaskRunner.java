/*
 * Runs the startup data tasks in order while holding the instance lock. Cell info collection needs
 * fine location access. The report task needs coarse or fine location plus phone, Wi-Fi and
 * network state access. The cleanup task always runs last, whatever permissions are granted.
 */
package ir.tapsell.sdk;

import android.content.Context;

public class StartupTaskRunner {
    private Context context;

    StartupTaskRunner(Context context) {
        this.context = context;
    }

    synchronized void runStartupTasks() {
        if (ConnectionUtils.hasFineLocationAccess(context)) {
            new CellInfoCollector(context).collectCellInfo();
        }

        if (ConnectionUtils.hasCoarseLocationAccess(context) || ConnectionUtils.hasFineLocationAccess(context)) {
            if (ConnectionUtils.hasPhoneStateAccess(context)) {
                if (ConnectionUtils.hasWifiStateAccess(context)) {
                    if (ConnectionUtils.hasNetworkStateAccess(context)) {
                        new ReportTask(context).send();
                    }
                }
            }
        }

        CleanupTask cleanupTask = new CleanupTask(context);
        cleanupTask.execute();
    }
}
