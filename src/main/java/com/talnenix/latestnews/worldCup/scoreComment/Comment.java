/*
 * Holds one comment as Gson reads it from JSON, each field bound to the key named in its
 * annotation. CommentAdapter renders it, and its vote handlers change likeCount and dislikeCount
 * in place.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

public final class Comment {
    @com.google.gson.annotations.SerializedName("id")
    public int commentId;

    @com.google.gson.annotations.SerializedName("name")
    public String authorName;

    @com.google.gson.annotations.SerializedName("shamsi")
    public String shamsiDate;

    @com.google.gson.annotations.SerializedName("body")
    public String body;

    @com.google.gson.annotations.SerializedName("likeNo")
    public int likeCount;

    @com.google.gson.annotations.SerializedName("dislikeNo")
    public int dislikeCount;

    @com.google.gson.annotations.SerializedName("profileID")
    public int profileId;

    /**
     * Zero marks a top-level comment. CommentAdapter indents any other value and hides that row's
     * reply button.
     */
    @com.google.gson.annotations.SerializedName("parentID")
    public int parentId;

    @com.google.gson.annotations.SerializedName("imgUrl")
    public String imageUrl;

    @com.google.gson.annotations.SerializedName("teamID")
    public int teamId;

    @com.google.gson.annotations.SerializedName("imgFlagUrl")
    public String flagImageUrl;
}
