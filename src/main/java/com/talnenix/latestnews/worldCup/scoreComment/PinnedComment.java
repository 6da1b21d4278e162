/*
 * The pinned-comment data Gson reads from JSON: the pinned Comment with the fan count and fan
 * image fields.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

public final class PinnedComment {
    @com.google.gson.annotations.SerializedName("pin")
    public Comment pinnedComment;

    @com.google.gson.annotations.SerializedName("fanNo")
    public Integer fanNumber;

    @com.google.gson.annotations.SerializedName("imgFan")
    public String fanImage;

}
