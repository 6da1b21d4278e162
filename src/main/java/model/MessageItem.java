/*
 * Read-only holder of one inbox message. Every field is private and has only a getter, so values
 * come from whatever fills the object reflectively. Any field left unfilled reads as Java's
 * default: 0 for the ints and null for the strings. Being Serializable, a whole instance can be
 * written out and read back, for example to hand it to another screen.
 */
package model;

import java.io.Serializable;

/**
 * One inbox message (UserApi.getMessages / getUnreadMessages). type says what a tap opens:
 * 0 an HTML body, 1 a conversation request, 2/3 a news item, 4/5 a conversation, 7 a poll.
 */
public class MessageItem implements Serializable {
    private int id;
    /**
     * This picks what a tap opens, using the codes in the class comment; the code gives no meaning
     * to any other value.
     */
    private int type;
    private String title;
    private String description;
    private String message;
    private String body;
    private String date;
    private String category;
    private String key;
    private String cid;
    /**
     * postId and pollId are ints, so a message with no post or poll reads 0, never null.
     */
    private int postId;
    private int pollId;
    private String userId;
    private int reasonCode;
    private String reason;
    private String contactImage;
    private String image;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public String getCategory() {
        return category;
    }

    public String getKey() {
        return key;
    }

    public String getCid() {
        return cid;
    }

    public int getPostId() {
        return postId;
    }

    public int getPollId() {
        return pollId;
    }

    public String getUserId() {
        return userId;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public String getReason() {
        return reason;
    }

    public String getContactImage() {
        return contactImage;
    }

    public String getImage() {
        return image;
    }
}
