/*
 * Gson model of the signed-in user's profile and tokens, filled from the JSON keys named in the
 * annotations. After local edits it is written back through userSession or the profile repository.
 * The identity, token and contact fields have no setters, so they keep what was deserialized;
 * setters exist only for the fields the screens edit.
 */
package com.talnenix.latestnews.profile.newProfile;

import com.talnenix.latestnews.setting.NotifSettings;

public final class UserProfile {
    /**
     * Token keys are lower-case with underscores, unlike the capitalised profile keys below.
     */
    @com.google.gson.annotations.SerializedName(value = "access_token")
    private String accessToken;

    @com.google.gson.annotations.SerializedName(value = "Age")
    private String age;

    /**
     * Read from "BDate", while ProfileUpdate sends "Bdate". setBirthDate stores the form's
     * birthday text.
     */
    @com.google.gson.annotations.SerializedName(value = "BDate")
    private String birthDate;

    @com.google.gson.annotations.SerializedName(value = "Bio")
    private String bio;

    /**
     * This field has no SerializedName, so Gson maps it by its field name, appSettings.
     */
    private NotifSettings appSettings;

    @com.google.gson.annotations.SerializedName(value = "Email")
    private String email;

    @com.google.gson.annotations.SerializedName(value = "Fname")
    private String firstName;

    /**
     * "ID" and "UserId" are separate keys. Both request classes send getId as their id form field.
     */
    @com.google.gson.annotations.SerializedName(value = "ID")
    private String id;

    /**
     * An int, so a missing key leaves 0. AvatarDeleteCallback also resets it to 0 when the avatar
     * is deleted.
     */
    @com.google.gson.annotations.SerializedName(value = "imgStatus")
    private int imgStatus;

    /**
     * Set to an empty string, not null, after an avatar delete.
     */
    @com.google.gson.annotations.SerializedName(value = "imgUrl")
    private String imageUrl;

    @com.google.gson.annotations.SerializedName(value = "imgUrlOriginal")
    private String imageUrlOriginal;

    /**
     * Both request classes send this as username. ProfileNewRequest falls back to the stored "tel"
     * value when it is null.
     */
    @com.google.gson.annotations.SerializedName(value = "MobileNo")
    private String mobileNo;

    @com.google.gson.annotations.SerializedName(value = "NickName")
    private String nickName;

    @com.google.gson.annotations.SerializedName(value = "ProfileDate")
    private String profileDate;

    @com.google.gson.annotations.SerializedName(value = "refresh_token")
    private String refreshToken;

    /**
     * An Integer rather than an int, so it stays null when the key is absent.
     */
    @com.google.gson.annotations.SerializedName(value = "expires_in")
    private Integer expiresIn;

    @com.google.gson.annotations.SerializedName(value = "scope")
    private String scope;

    /**
     * SaveProfileObserver writes "1" here when the man button was checked and "2" otherwise.
     */
    @com.google.gson.annotations.SerializedName(value = "Sex")
    private String sex;

    /**
     * StateSelectObserver sets this together with the state image and title, from one selection.
     */
    @com.google.gson.annotations.SerializedName(value = "StateId")
    private String stateId;

    @com.google.gson.annotations.SerializedName(value = "StateImg")
    private String stateImg;

    @com.google.gson.annotations.SerializedName(value = "StateTitle")
    private String stateTitle;

    @com.google.gson.annotations.SerializedName(value = "token_type")
    private String tokenType;

    /**
     * SaveProfileObserver writes "1" here for a private profile and "2" otherwise.
     */
    @com.google.gson.annotations.SerializedName(value = "Type")
    private String type;

    @com.google.gson.annotations.SerializedName(value = "UserId")
    private String userId;

    @com.google.gson.annotations.SerializedName(value = "UserName")
    private String userName;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getAge() {
        return this.age;
    }

    public final String getBirthDate() {
        return this.birthDate;
    }

    public final NotifSettings getAppSettings() {
        return this.appSettings;
    }

    public final String getBio() {
        return this.bio;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getId() {
        return this.id;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final int getImgStatus() {
        return this.imgStatus;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getImageUrlOriginal() {
        return this.imageUrlOriginal;
    }

    public final String getMobileNo() {
        return this.mobileNo;
    }

    public final String getScope() {
        return scope;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final String getSex() {
        return this.sex;
    }

    public final String getStateId() {
        return this.stateId;
    }

    public final String getStateImg() {
        return this.stateImg;
    }

    public final String getStateTitle() {
        return this.stateTitle;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setBio(String bio) {
        this.bio = bio;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setImgStatus(int imgStatus) {
        this.imgStatus = imgStatus;
    }

    public final void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public final void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public final void setStateImg(String stateImg) {
        this.stateImg = stateImg;
    }

    public final void setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setAppSettings(NotifSettings notifSettings) {
        this.appSettings = notifSettings;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }
}
