package com.talnenix.latestnews.worldCup.scoreComment;

/**
 * Each field maps to the key in its annotation. CommentAdapter reads an id of 0 as no parent, no
 * profile or no team.
 */
public final class Comment {
    @ba.b_2("id")
    public int commentId;

    @ba.b_2("name")
    public String authorName;

    @ba.b_2("shamsi")
    public String shamsiDate;

    @ba.b_2("body")
    public String body;

    @ba.b_2("likeNo")
    public int likeCount;

    @ba.b_2("dislikeNo")
    public int dislikeCount;

    @ba.b_2("profileID")
    public int profileId;

    @ba.b_2("parentID")
    public int parentId;

    @ba.b_2("imgUrl")
    public String imageUrl;

    @ba.b_2("teamID")
    public int teamId;

    @ba.b_2("imgFlagUrl")
    public String flagImageUrl;
}
