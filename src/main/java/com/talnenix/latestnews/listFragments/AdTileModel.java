package com.talnenix.latestnews.listFragments;

import com.talnenix.latestnews.newsDetails.model.ad_model.Provider;

/**
 * Ad tile data. Most fields are read through getters, while tileId is public and defaults to 0.
 */
public final class AdTileModel {

    @ba.b_2("id")
    String id;
    @ba.b_2("newsId")
    String newsId;
    @ba.b_2("title")
    String title;
    @ba.b_2("webLink")
    String webLink;
    @ba.b_2("imageUrl")
    String imageUrl;
    @ba.b_2("category")
    String category;
    @ba.b_2("position")
    String position;
    @ba.b_2("bannerSize")
    String bannerSize;
    @ba.b_2("isVideoStream")
    boolean isVideoStream;
    @ba.b_2("isVocalStream")
    boolean isVocalStream;
    @ba.b_2("isMedia")
    String isMedia;

    @ba.b_2("adPlacementId")
    private String adPlacementId;

    @ba.b_2("adProvider")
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
     * Returns null when no provider is given. Any other unmatched value, including a different
     * case such as "Tapsell", yields SELF.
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

    @ba.b_2("tileId")
    public int tileId = 0;
}
