// Stand-in for chucker (not served by any registry): holds the collector settings; this stand-in
// stores no calls.
package com.chuckerteam.chucker.api;

import android.content.Context;

public final class ChuckerCollector {
    final Context context;
    final boolean showNotification;
    final RetentionManager.Period retentionPeriod;

    public ChuckerCollector(Context context, boolean showNotification, RetentionManager.Period retentionPeriod) {
        this.context = context;
        this.showNotification = showNotification;
        this.retentionPeriod = retentionPeriod;
    }
}
