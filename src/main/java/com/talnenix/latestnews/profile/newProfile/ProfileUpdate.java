/*
 * Gson request body for profile updates, in two shapes. The two-argument constructor fills only id
 * and state; the other fills every field except state. Gson's default settings drop fields left
 * null from the JSON, so each shape sends just its own keys.
 */
package com.talnenix.latestnews.profile.newProfile;

public final class ProfileUpdate {
    @com.google.gson.annotations.SerializedName(value = "id")
    private String id;

    @com.google.gson.annotations.SerializedName(value = "state")
    private String state;

    @com.google.gson.annotations.SerializedName(value = "name")
    private String name;

    @com.google.gson.annotations.SerializedName(value = "username")
    private String username;

    @com.google.gson.annotations.SerializedName(value = "sex")
    private String sex;

    @com.google.gson.annotations.SerializedName(value = "type")
    private String type;

    @com.google.gson.annotations.SerializedName(value = "bio")
    private String bio;

    /**
     * The key is "Bdate", not the "BDate" that UserProfile reads.
     */
    @com.google.gson.annotations.SerializedName(value = "Bdate")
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
