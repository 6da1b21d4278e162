package com.talnenix.latestnews.newsDetails.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The app's own ad attached to a poll: an image with a link and a title.
 */
public final class AdModel implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("link")
    public String link;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
