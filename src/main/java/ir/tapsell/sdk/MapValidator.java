/*
 * Checks string maps against size limits through a shared instance held only weakly, so it can be
 * collected when unused and is rebuilt on the next getInstance call.
 */
package ir.tapsell.sdk;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MapValidator {
    private static WeakReference<MapValidator> instance;

    private MapValidator() {
    }

    public static MapValidator getInstance() {
        MapValidator localInstance = instance == null ? null : instance.get();
        if (localInstance == null) {
            synchronized (MapValidator.class) {
                // Read again under the class lock so threads racing past the first check share one
                // instance.
                MapValidator existing = instance == null ? null : instance.get();
                if (existing == null) {
                    localInstance = new MapValidator();
                    instance = new WeakReference<>(localInstance);
                } else {
                    localInstance = existing;
                }
            }
        }
        return localInstance;
    }

    public boolean hasEntries(Map<String, String> map) {
        return map != null && map.size() > 0;
    }

    /**
     * A null or empty map passes; otherwise at most 5 entries, each with a non-null key of at most
     * 30 characters and a non-null value of at most 142. A 6-entry map or a 31-character key gives
     * false.
     */
    public boolean isWithinLimits(Map<String, String> m) {
        if (m != null) {
            if (m.size() <= 5) {
                for (Map.Entry<String, String> entry : m.entrySet()) {
                    if ((entry.getKey() == null ||
                            entry.getKey().length() > 30) ||
                            (entry.getValue() == null ||
                                    entry.getValue().length() > 142)) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }
}
