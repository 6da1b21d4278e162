package com.talnenix.latestnews.newsDetails.model;

import com.google.gson.annotations.SerializedName;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.newsDetails.model.ad_model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of NewsApi.getNewsDetails: the news with its body, its tags (comma separated), the related
 * news and the ad slots of the detail screen.
 */
public final class NewsDetailModel {
    @SerializedName("news")
    TblNews news;
    @SerializedName("tags")
    String tags;
    @SerializedName("relatedNews")
    List<RelatedNews> relatedNews;
    @SerializedName("ads")
    Ads ads;

    public TblNews getNews() {
        return news;
    }

    public List<RelatedNews> getRelatedNews() {
        return relatedNews == null ? new ArrayList<>() : relatedNews;
    }

    public Ads getAds() {
        return ads;
    }

    /**
     * The tags as an array, trimmed, without empty entries.
     */
    public String[] getTagsAsArray() {
        List<String> list = new ArrayList<>();
        if (tags != null) {
            for (String tag : tags.split(",")) {
                if (!tag.trim().isEmpty()) {
                    list.add(tag.trim());
                }
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Ad slots of the detail screen: native ads in the body, a sticky ad and a pre-roll.
     */
    public static final class Ads {
        @SerializedName("items")
        List<Item> items;
        @SerializedName("sticky")
        Item sticky;
        @SerializedName("preroll")
        Item preroll;

        public List<Item> getItems() {
            return items == null ? new ArrayList<>() : items;
        }

        public Item getSticky() {
            return sticky;
        }

        public Item getPreroll() {
            return preroll;
        }
    }
}
