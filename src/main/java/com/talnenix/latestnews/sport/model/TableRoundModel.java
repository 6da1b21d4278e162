package com.talnenix.latestnews.sport.model;

import com.google.gson.annotations.SerializedName;

/**
 * A round of a season (the round picker).
 */
public class TableRoundModel {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;
}
