/*
 * Gson-mapped notification settings. The constructor fills only the three flags, leaving
 * likeActiveCats null and likeSaveCount 0 unless a deserialized instance supplies them.
 * InsideNotifFragment builds one from its switches when saving.
 */
package com.talnenix.latestnews.setting;

import java.io.Serializable;
import java.util.List;

public final class NotifSettings implements Serializable {

    @com.google.gson.annotations.SerializedName("likeActiveCats")
    private List<Long> likeActiveCats;

    @com.google.gson.annotations.SerializedName("likeSaveCount")
    private int likeSaveCount;

    @com.google.gson.annotations.SerializedName("commentNotif")
    private boolean commentNotif;

    @com.google.gson.annotations.SerializedName("topicNotif")
    private boolean topicNotif;

    @com.google.gson.annotations.SerializedName("submissionNotif")
    private boolean submissionNotif;

    /**
     * Parameter order differs from field order: callers pass submission, then comment, then topic.
     */
    public NotifSettings(boolean submissionNotif, boolean commentNotif, boolean topicNotif) {
        this.submissionNotif = submissionNotif;
        this.commentNotif = commentNotif;
        this.topicNotif = topicNotif;
    }

    /**
     * Null on instances built by the constructor.
     */
    public final List<Long> getLikeActiveCats() {
        return this.likeActiveCats;
    }

    public final int getLikeSaveCount() {
        return this.likeSaveCount;
    }

    public final boolean isCommentNotif() {
        return this.commentNotif;
    }

    public final boolean isSubmissionNotif() {
        return this.submissionNotif;
    }

    public final boolean isTopicNotif() {
        return this.topicNotif;
    }
}
