/*
 * Holds one comment as read from JSON by Gson, which fills each field from the key in its
 * SerializedName annotation; for example, the JSON key disLikeCount fills dislikeCount. All fields
 * are strings, including the counts and the date, so callers must parse them before doing
 * arithmetic or ordering. There are no setters, and a field stays null when its key is absent from
 * the JSON.
 */
package news.comment;

import com.google.gson.annotations.SerializedName;

public final class NewsComment {
    @SerializedName("CommentID")
    private String commentId;
    @SerializedName("CategoryID")
    private String categoryId;
    /**
     * Filled from JSON but has no getter in this class, and the same holds for userName.
     */
    @SerializedName("CategoryName")
    private String categoryName;
    @SerializedName("NewsID")
    private String newsId;
    @SerializedName("Title")
    private String title;
    @SerializedName("Body")
    private String body;
    @SerializedName("ReplyCount")
    private String replyCount;
    @SerializedName("LikeCount")
    private String likeCount;
    @SerializedName("disLikeCount")
    private String dislikeCount;
    @SerializedName("CommentDate")
    private String commentDate;
    @SerializedName("NewsImage")
    private String newsImage;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("imgUrl")
    private String imgUrl;

    public final String getCommentId() {
        return this.commentId;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getNewsId() {
        return this.newsId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getReplyCount() {
        return this.replyCount;
    }

    public final String getLikeCount() {
        return this.likeCount;
    }

    public final String getDislikeCount() {
        return this.dislikeCount;
    }

    public final String getCommentDate() {
        return this.commentDate;
    }

    public final String getNewsImage() {
        return this.newsImage;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }
}
