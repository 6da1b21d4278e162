package app.network2;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the post/comment/profile write calls: a status code and a message.
 */
public final class CommentResponse {
    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
