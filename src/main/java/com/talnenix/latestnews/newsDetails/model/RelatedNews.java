/*
 * Gson fills each public field from the JSON key named in its SerializedName, and the getters
 * return those fields unchanged; the class is Serializable.
 */
package com.talnenix.latestnews.newsDetails.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A news item listed under "related news" on the detail screen.
 */
public final class RelatedNews implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("category")
    public int category;
    @SerializedName("publishDateFa")
    public String publishDateFa;
    /**
     * This field and streamUrl below have no getter, so callers read the public fields directly.
     */
    @SerializedName("isVideoStream")
    public boolean isVideoStream;
    @SerializedName("streamUrl")
    public String streamUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public int getCategory() {
        return category;
    }

    public String getPublishDateFa() {
        return publishDateFa;
    }
}
