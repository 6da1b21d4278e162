package com.talnenix.latestnews.profile.newProfile;

import com.talnenix.latestnews.setting.NotifSettings;

/**
 * Profile record that the profile screens edit in place and save through the repository. Every
 * field except imgStatus can be null.
 */
public final class UserProfile {
    @ba.b_2(value = "access_token")
    private String accessToken;

    @ba.b_2(value = "Age")
    private String age;

    @ba.b_2(value = "BDate")
    private String birthDate;

    @ba.b_2(value = "Bio")
    private String bio;

    /**
     * The only field without a name annotation. It is set through setAppSettings.
     */
    private NotifSettings appSettings;

    @ba.b_2(value = "Email")
    private String email;

    @ba.b_2(value = "Fname")
    private String firstName;

    @ba.b_2(value = "ID")
    private String id;

    /**
     * This is a primitive int, so it reads 0 when never set. Avatar deletion also resets it to 0.
     */
    @ba.b_2(value = "imgStatus")
    private int imgStatus;

    @ba.b_2(value = "imgUrl")
    private String imageUrl;

    @ba.b_2(value = "imgUrlOriginal")
    private String imageUrlOriginal;

    @ba.b_2(value = "MobileNo")
    private String mobileNo;

    @ba.b_2(value = "NickName")
    private String nickName;

    @ba.b_2(value = "ProfileDate")
    private String profileDate;

    @ba.b_2(value = "refresh_token")
    private String refreshToken;

    /**
     * This is an Integer rather than an int, so it can be null when no value is present.
     */
    @ba.b_2(value = "expires_in")
    private Integer expiresIn;

    @ba.b_2(value = "scope")
    private String scope;

    /**
     * Sex and type hold the text codes "1" or "2". The save flow writes "1" for the man and
     * private options.
     */
    @ba.b_2(value = "Sex")
    private String sex;

    @ba.b_2(value = "StateId")
    private String stateId;

    @ba.b_2(value = "StateImg")
    private String stateImg;

    @ba.b_2(value = "StateTitle")
    private String stateTitle;

    @ba.b_2(value = "token_type")
    private String tokenType;

    @ba.b_2(value = "Type")
    private String type;

    @ba.b_2(value = "UserId")
    private String userId;

    @ba.b_2(value = "UserName")
    private String userName;

    /**
     * The token, id, email and mobile number fields have only getters here, so callers cannot
     * change them through this class.
     */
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
