/*
 * Gson body for a poll vote. It carries the item id, the tile id as a string, and the poll flag,
 * plus a hashed date and device id when the longer constructor is used.
 */
package com.talnenix.latestnews.listFragments;

public final class PollVoteRequest {

    @com.google.gson.annotations.SerializedName("id")
    String id;
    @com.google.gson.annotations.SerializedName("tileId")
    String tileId;
    @com.google.gson.annotations.SerializedName("isPoll")
    Boolean isPoll;
    @com.google.gson.annotations.SerializedName("hashedDate")
    String hashedDate;
    @com.google.gson.annotations.SerializedName("deviceId")
    String deviceId;

    public PollVoteRequest(String id, int tileId, boolean isPoll) {
        this.id = id;
        // A tileId of -2 is stored as null, which Gson's default settings leave out of the JSON.
        // Any other value becomes its decimal string; for example, 15 gives "15".
        this.tileId = tileId == -2 ? null : tileId + "";
        this.isPoll = isPoll;
    }

    /**
     * Adds hashedDate and deviceId, which the shorter constructor leaves null.
     */
    public PollVoteRequest(String id, String hashedDate, boolean isPoll, String deviceId, int tileId) {
        this.id = id;
        this.tileId = tileId == -2 ? null : tileId + "";
        this.hashedDate = hashedDate;
        this.deviceId = deviceId;
        this.isPoll = isPoll;
    }
}
