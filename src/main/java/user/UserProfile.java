/*
 * Gson model of a user profile. Each private field is filled from the JSON key named in its
 * SerializedName annotation, e.g. the key ID fills id. Getters are provided only for id, userId,
 * userName, age, bio, oldImgUrl and oldImgUrlOriginal. Every field is a String except imgStatus,
 * which is an Integer, so a missing key leaves that field null.
 */
package user;

import com.google.gson.annotations.SerializedName;

public final class UserProfile {

    public final String getAge() {
        return age;
    }

    public final String getBio() {
        return bio;
    }

    public final String getId() {
        return id;
    }

    public final String getOldImgUrl() {
        return oldImgUrl;
    }

    public final String getOldImgUrlOriginal() {
        return oldImgUrlOriginal;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    @SerializedName("ID")
    private String id;

    @SerializedName("Sex")
    private String sex;

    @SerializedName("Name")
    private String name;

    @SerializedName("UserName")
    private String userName;

    @SerializedName("UserId")
    private String userId;

    /**
     * The key is lowercase age, unlike ID or UserName, and Gson matches key names
     * case-sensitively.
     */
    @SerializedName("age")
    private String age;

    @SerializedName("StateId")
    private String stateId;

    @SerializedName("StateTitle")
    private String stateTitle;

    @SerializedName("StateImg")
    private String stateImg;

    @SerializedName("Bio")
    private String bio;

    @SerializedName("MobileNo")
    private String mobileNo;

    /**
     * A boxed Integer, so an absent key yields null rather than 0.
     */
    @SerializedName("imgStatus")
    private Integer imgStatus;

    @SerializedName("imgUrlOriginal")
    private String imgUrlOriginal;

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("oldImgUrlOriginal")
    private String oldImgUrlOriginal;

    @SerializedName("oldImgUrl")
    private String oldImgUrl;
}
