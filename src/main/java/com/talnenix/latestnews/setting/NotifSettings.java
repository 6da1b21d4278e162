package com.talnenix.latestnews.setting;

import java.io.Serializable;
import java.util.List;

/**
 * The constructor sets only the three flags. likeActiveCats stays null and likeSaveCount stays 0
 * unless filled some other way.
 */
public final class NotifSettings implements Serializable {

    @ba.b_2("likeActiveCats")
    private List<Long> likeActiveCats;

    @ba.b_2("likeSaveCount")
    private int likeSaveCount;

    @ba.b_2("commentNotif")
    private boolean commentNotif;

    @ba.b_2("topicNotif")
    private boolean topicNotif;

    @ba.b_2("submissionNotif")
    private boolean submissionNotif;

    /**
     * Argument order is submission, comment, topic. InsideNotifFragment passes swNotif, swComment,
     * swConversation to match, so reordering swaps the flags.
     */
    public NotifSettings(boolean submissionNotif, boolean commentNotif, boolean topicNotif) {
        this.submissionNotif = submissionNotif;
        this.commentNotif = commentNotif;
        this.topicNotif = topicNotif;
    }

    /**
     * May be null. Returns the held list itself.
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
