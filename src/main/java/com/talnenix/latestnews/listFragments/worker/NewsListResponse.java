/*
 * Gson model of the news list reply, mapping the ads, banners and items JSON keys to three lists.
 * Any of them stays null when its key is absent. The loaders in this package read banners and
 * items directly and replace items with their processed rows.
 */
package com.talnenix.latestnews.listFragments.worker;

import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.AdTileModel;
import com.talnenix.latestnews.newsDetails.model.ad_model.Item;

import java.util.List;

public final class NewsListResponse {
    @com.google.gson.annotations.SerializedName("ads")
    List<Item> ads;
    @com.google.gson.annotations.SerializedName("banners")
    List<AdTileModel> banners;
    @com.google.gson.annotations.SerializedName("items")
    List<TblNews> items;

    public final List<Item> getAds() {
        return this.ads;
    }

    public final List<TblNews> getItems() {
        return this.items;
    }
}
