/*
 * Holds one ad or feed tile read from JSON by Gson, with each field filled from the key named in
 * its SerializedName annotation. It implements Serializable, so a whole tile can be written with
 * Java serialization. Most getters return the raw parsed value unchanged. Only getAdProvider
 * converts its field, turning the adProvider text into a Provider value.
 */
package com.talnenix.latestnews.listFragments;

import com.talnenix.latestnews.newsDetails.model.ad_model.Provider;

public final class AdTileModel implements java.io.Serializable {

    @com.google.gson.annotations.SerializedName("id")
    String id;
    @com.google.gson.annotations.SerializedName("newsId")
    String newsId;
    @com.google.gson.annotations.SerializedName("title")
    String title;
    @com.google.gson.annotations.SerializedName("webLink")
    String webLink;
    @com.google.gson.annotations.SerializedName("imageUrl")
    String imageUrl;
    @com.google.gson.annotations.SerializedName("category")
    String category;
    @com.google.gson.annotations.SerializedName("position")
    String position;
    @com.google.gson.annotations.SerializedName("bannerSize")
    String bannerSize;
    /**
     * Both stream flags stay false when their JSON key is absent.
     */
    @com.google.gson.annotations.SerializedName("isVideoStream")
    boolean isVideoStream;
    @com.google.gson.annotations.SerializedName("isVocalStream")
    boolean isVocalStream;
    @com.google.gson.annotations.SerializedName("isMedia")
    String isMedia;

    @com.google.gson.annotations.SerializedName("adPlacementId")
    private String adPlacementId;

    @com.google.gson.annotations.SerializedName("adProvider")
    private String adProvider;

    public String getIsMedia() {return isMedia;}

    public String getAdPlacementId() {
        return adPlacementId;
    }

    public String getId() {
        return id;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getWebLink() {
        return webLink;
    }

    public String getBannerSize() {
        return bannerSize;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Matches the adProvider text exactly and case-sensitively: "tapsell" gives TAPSELL and
     * "yektanet" gives YEKTANET. "self", or any unmatched text such as "Tapsell", keeps the SELF
     * default. When the key was absent, adProvider is null and null is returned, so callers must
     * treat null apart from SELF.
     */
    public Provider getAdProvider() {
        if (adProvider != null) {
            Provider result = Provider.SELF;
            switch (adProvider) {
                case "self":
                    result = Provider.SELF;
                    break;
                case "tapsell":
                    result = Provider.TAPSELL;
                    break;
                case "yektanet":
                    result = Provider.YEKTANET;
                    break;
            }
            return result;
        }
        return null;
    }

    public boolean isVideoStream() {
        return isVideoStream;
    }

    public boolean isVocalStream() {
        return isVocalStream;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Stays 0 when the JSON has no tileId key, because the implicit no-arg constructor runs this
     * initializer before Gson fills the fields.
     */
    @com.google.gson.annotations.SerializedName("tileId")
    public int tileId = 0;
}
