// Stand-in for chucker (not served by any registry): how long captured HTTP calls are kept.
package com.chuckerteam.chucker.api;

public final class RetentionManager {
    private RetentionManager() {
    }

    public enum Period {
        ONE_HOUR
    }
}
