/*
 * Gson maps a player JSON object onto this class, reading the image URL from key img.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import com.google.gson.annotations.SerializedName;

public final class Player {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("img")
    public String imageUrl;
}
