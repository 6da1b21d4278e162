/*
 * Gson model for one home-screen tile. The annotated fields take their values from the server's
 * JSON keys, and row, column and position carry layout placement set by callers. Getters and
 * setters only read and write fields, except getProvider(), which maps the ad provider string onto
 * the Provider enum. TileDragCallback reads getTileId() and getPriority() when it saves the tile
 * order.
 */
package com.talnenix.latestnews.home;

import com.talnenix.latestnews.newsDetails.model.ad_model.Provider;

import java.util.ArrayList;
import java.util.List;

public final class TileItem {
    @com.google.gson.annotations.SerializedName("id")
    private int tileId;
    @com.google.gson.annotations.SerializedName("enTitle")
    private String englishTitle;
    @com.google.gson.annotations.SerializedName("listType")
    private int listType;
    @com.google.gson.annotations.SerializedName("images")
    private List<String> images;
    @com.google.gson.annotations.SerializedName("title")
    private String title;

    @com.google.gson.annotations.SerializedName("categoryId")
    private String categoryId;
    @com.google.gson.annotations.SerializedName("tileEndpointUrl")
    private String tileEndpointUrl;
    /**
     * The link and forum fields are boxed Integers, so a key missing from the JSON leaves them
     * null, while primitive int and boolean fields fall back to 0 and false. Callers must check
     * getNewsCategoryLink(), getNewsIdLink() and getForumId() for null before unboxing.
     */
    @com.google.gson.annotations.SerializedName("newsCategoryLink")
    private Integer newsCategoryLink;
    @com.google.gson.annotations.SerializedName("newsIdLink")
    private Integer newsIdLink;
    @com.google.gson.annotations.SerializedName("defaultSubcategory")
    private int defaultSubcategory;
    @com.google.gson.annotations.SerializedName("forumId")
    private Integer forumId;
    @com.google.gson.annotations.SerializedName("forumTitle")
    private String forumTitle;
    @com.google.gson.annotations.SerializedName("externalLink")
    private String externalLink;
    @com.google.gson.annotations.SerializedName("openInBrowser")
    private boolean openInBrowser;

    /**
     * The JSON keys "isFix", "isBannerStyle" and "isImmortal" fill fields without the "is" prefix,
     * read through getFixed(), getBannerStyle() and getImmortal().
     */
    @com.google.gson.annotations.SerializedName("isFix")
    private boolean fixed;
    @com.google.gson.annotations.SerializedName("isBannerStyle")
    private boolean bannerStyle;
    @com.google.gson.annotations.SerializedName("isImmortal")
    private boolean immortal;
    /**
     * A missing "adProvider" key leaves this null, which getProvider() reports as null rather than
     * SELF.
     */
    @com.google.gson.annotations.SerializedName("adProvider")
    public String adProvider;
    @com.google.gson.annotations.SerializedName("adPlacementId")
    private String adPlacementId;
    @com.google.gson.annotations.SerializedName("needAuth")
    private boolean needAuth;
    /**
     * TileDragCallback saves this value as the tile's order, so it decides the persisted tile
     * order.
     */
    @com.google.gson.annotations.SerializedName("priority")
    private int priority;
    @com.google.gson.annotations.SerializedName("xaxis")
    private int xAxis;
    @com.google.gson.annotations.SerializedName("yaxis")
    private int yAxis;

    /**
     * These three have no SerializedName, so Gson matches them to keys named "row", "column" and
     * "position" if the JSON has them; otherwise they stay 0 until their setters are called.
     */
    private int row;
    private int column;
    private int position;

    public final void setRow(int i) {
        this.row = i;
    }

    public final void setTileId(int i) {
        this.tileId = i;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show through
     * getImages().
     */
    public final void setImages(ArrayList arrayList) {
        this.images = arrayList;
    }

    public final void setBannerStyle(boolean z) {
        this.bannerStyle = z;
    }

    public final void setFixed(boolean z) {
        this.fixed = z;
    }

    public final void setPosition(int i) {
        this.position = i;
    }

    public final void setListType(int i) {
        this.listType = i;
    }

    public final void setPriority(int i) {
        this.priority = i;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setXAxis(int i) {
        this.xAxis = i;
    }

    public final void setYAxis(int i) {
        this.yAxis = i;
    }

    public final String getAdPlacementId() {
        return this.adPlacementId;
    }

    public final int getDefaultSubcategory() {
        return this.defaultSubcategory;
    }

    public final String getExternalLink() {
        return this.externalLink;
    }

    public final Integer getForumId() {
        return this.forumId;
    }

    public final String getForumTitle() {
        return this.forumTitle;
    }

    public final int getColumn() {
        return this.column;
    }

    public final int getRow() {
        return this.row;
    }

    public final int getTileId() {
        return this.tileId;
    }

    public final List<String> getImages() {
        return this.images;
    }

    public final boolean getBannerStyle() {
        return this.bannerStyle;
    }

    public final boolean getFixed() {
        return this.fixed;
    }

    public final boolean getImmortal() {
        return this.immortal;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getListType() {
        return this.listType;
    }

    public final Integer getNewsCategoryLink() {
        return this.newsCategoryLink;
    }

    public final Integer getNewsIdLink() {
        return this.newsIdLink;
    }

    public final int getPriority() {
        return this.priority;
    }

    /**
     * A switch on a String matches exactly and case-sensitively. "tapsell" gives TAPSELL,
     * "yektanet" gives YEKTANET, and "self" or any other value, such as "Tapsell", keeps SELF. A
     * null adProvider returns null.
     */
    public final Provider getProvider() {
        String str = this.adProvider;
        if (str != null) {
            Provider provider = Provider.SELF;
            switch (str) {
                case "tapsell":
                    provider = Provider.TAPSELL;
                    break;
                case "yektanet":
                    provider = Provider.YEKTANET;
                    break;
                case "self":
                default:
                    break;
            }
            return provider;
        } else {
            return null;
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getXAxis() {
        return this.xAxis;
    }

    public final int getYAxis() {
        return this.yAxis;
    }

    public final boolean getNeedAuth() {
        return this.needAuth;
    }

    public final boolean getOpenInBrowser() {
        return this.openInBrowser;
    }

    public final void setDefaultSubcategory(int i) {
        this.defaultSubcategory = i;
    }

    public final void setExternalLink(String str) {
        this.externalLink = str;
    }

    public final void setColumn(int i) {
        this.column = i;
    }
}
