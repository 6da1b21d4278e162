package com.talnenix.latestnews.listFragments;

/**
 * A tileId of -2 is sent as null. Any other value is sent as its decimal text, so 12 becomes "12".
 */
public final class PollVoteRequest {

    @ba.b_2("id")
    String id;
    @ba.b_2("tileId")
    String tileId;
    @ba.b_2("isPoll")
    Boolean isPoll;
    @ba.b_2("hashedDate")
    String hashedDate;
    @ba.b_2("deviceId")
    String deviceId;

    public PollVoteRequest(String id, int tileId, boolean isPoll) {
        this.id = id;
        this.tileId = tileId == -2 ? null : tileId + "";
        this.isPoll = isPoll;
    }

    /**
     * This variant also carries hashedDate and deviceId and maps tileId the same way.
     */
    public PollVoteRequest(String id, String hashedDate, boolean isPoll, String deviceId, int tileId) {
        this.id = id;
        this.tileId = tileId == -2 ? null : tileId + "";
        this.hashedDate = hashedDate;
        this.deviceId = deviceId;
        this.isPoll = isPoll;
    }
}
