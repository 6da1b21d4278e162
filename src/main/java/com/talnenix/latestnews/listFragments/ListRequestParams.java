package com.talnenix.latestnews.listFragments;

import com.google.gson.annotations.SerializedName;

/**
 * Each field carries a @SerializedName key whose casing differs from the field name, for example
 * cat under "Cat" and onlyMine under "onlyMine". A key should only be renamed together with
 * whatever reads it.
 */
public final class ListRequestParams {
    @SerializedName("Cat")
    String cat;
    @SerializedName("Index")
    int index;
    @SerializedName("isChosen")
    boolean isChosen;
    @SerializedName("JustMedia")
    boolean justMedia;
    /**
     * Boxed Boolean that neither constructor sets, so getOnlyMine returns null unless the field is
     * assigned elsewhere.
     */
    @SerializedName("onlyMine")
    Boolean onlyMine;
    @SerializedName("resource")
    String resource;
    @SerializedName("Sort")
    String sort;
    @SerializedName("SubCat")
    String subCat;
    @SerializedName("term")
    String term;
    @SerializedName("TileId")
    String tileId;
    @SerializedName("top")
    String top;
    @SerializedName("UserId")
    String userId;
    @SerializedName("WithBody")
    boolean withBody;

    /**
     * Sets only index, tileId and term. The booleans stay false and all other references stay
     * null.
     */
    public ListRequestParams(int index, String tileId, String term) {
        this.index = index;
        this.tileId = tileId;
        this.term = term;
    }

    /**
     * term, userId and onlyMine stay unset. Adjacent String and boolean parameters share types, so
     * swapped arguments still compile.
     */
    public ListRequestParams(String tileId, int index, String top, boolean justMedia, boolean withBody, boolean isChosen, String subCat, String sort, String cat, String resource) {
        this.index = index;
        this.tileId = tileId;
        this.justMedia = justMedia;
        this.withBody = withBody;
        this.isChosen = isChosen;
        this.subCat = subCat;
        this.sort = sort;
        this.cat = cat;
        this.top = top;
        this.resource = resource;
    }

    public final String getCat() {
        return this.cat;
    }

    public final int getIndex() {
        return this.index;
    }

    public final Boolean getOnlyMine() {
        return this.onlyMine;
    }

    public final String getResource() {
        return this.resource;
    }

    public final String getSort() {
        return this.sort;
    }

    public final String getSubCat() {
        return this.subCat;
    }

    public final String getTerm() {
        return this.term;
    }

    public final String getTileId() {
        return this.tileId;
    }

    public final String getTop() {
        return this.top;
    }

    public final boolean isChosen() {
        return this.isChosen;
    }

    public final boolean isJustMedia() {
        return this.justMedia;
    }

    public final boolean isWithBody() {
        return this.withBody;
    }

    // The news-list request (NewsApi.getNewsList) reads these values under its own parameter
    // names. ExtendedNewsListLoader calls the ten-argument constructor positionally with tile id,
    // page number, cache size, first-load flag, body flag, chosen flag, sub-category, sort code,
    // category and search term.
    public final String getCategoryId() {
        return this.tileId;
    }

    public final int getListType() {
        return this.index;
    }

    public final String getCacheNum() {
        return this.top;
    }

    public final boolean getFirstLoad() {
        return this.justMedia;
    }

    public final boolean getHaveBody() {
        return this.withBody;
    }

    public final boolean getAppend() {
        return this.isChosen;
    }

    public final String getToken() {
        return this.subCat;
    }

    public final String getSortOrder() {
        return this.sort;
    }

    public final String getFilter() {
        return this.cat;
    }

    public final String getPage() {
        return this.userId;
    }

    public final String getExtra() {
        return String.valueOf(this.index);
    }

    public final String getKeyword() {
        return this.resource;
    }
}
