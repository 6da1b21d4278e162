package com.talnenix.latestnews.profile.newProfile;

/**
 * Profile edit payload. The two-argument constructor sets only id and state and leaves the other
 * fields null.
 */
public final class ProfileUpdate {
    @ba.b_2(value = "id")
    private String id;

    @ba.b_2(value = "state")
    private String state;

    @ba.b_2(value = "name")
    private String name;

    @ba.b_2(value = "username")
    private String username;

    @ba.b_2(value = "sex")
    private String sex;

    @ba.b_2(value = "type")
    private String type;

    @ba.b_2(value = "bio")
    private String bio;

    /**
     * The key "Bdate" differs in case from "BDate" in UserProfile.
     */
    @ba.b_2(value = "Bdate")
    private String birthDate;

    public ProfileUpdate(String id, String state) {
        this.id = id;
        this.state = state;
    }

    public ProfileUpdate(String id, String name, String username, String sex, String type, String bio, String birthDate) {
        this.id = id;
        this.name = name;
        this.username = username;
        this.sex = sex;
        this.type = type;
        this.bio = bio;
        this.birthDate = birthDate;
    }
}
