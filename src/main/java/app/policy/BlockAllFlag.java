package app.policy;

import app.serialization.JsonKey;

/**
 * Holds one flag stored under the JSON key "blockAll".
 */
public final class BlockAllFlag {
    @JsonKey("blockAll")
    private boolean blockAll;

    public BlockAllFlag(boolean z) {
        this.blockAll = z;
    }

    public final boolean getBlockAll() {
        return this.blockAll;
    }
}
