package app.policy;

import com.squareup.moshi.Json;

/**
 * Holds one flag stored under the JSON key "blockAll".
 */
public final class BlockAllFlag {
    @Json(name = "blockAll")
    private boolean blockAll;

    public BlockAllFlag(boolean z) {
        this.blockAll = z;
    }

    public final boolean getBlockAll() {
        return this.blockAll;
    }
}
