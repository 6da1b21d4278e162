package com.talnenix.latestnews.listFragments;

import ba.b_2;

/**
 * Each field carries a b_2 key whose casing differs from the field name, for example cat under
 * "Cat" and onlyMine under "onlyMine". A key should only be renamed together with whatever reads
 * it.
 */
public final class ListRequestParams {
    @b_2("Cat")
    String cat;
    @b_2("Index")
    int index;
    @b_2("isChosen")
    boolean isChosen;
    @b_2("JustMedia")
    boolean justMedia;
    /**
     * Boxed Boolean that neither constructor sets, so getOnlyMine returns null unless the field is
     * assigned elsewhere.
     */
    @b_2("onlyMine")
    Boolean onlyMine;
    @b_2("resource")
    String resource;
    @b_2("Sort")
    String sort;
    @b_2("SubCat")
    String subCat;
    @b_2("term")
    String term;
    @b_2("TileId")
    String tileId;
    @b_2("top")
    String top;
    @b_2("UserId")
    String userId;
    @b_2("WithBody")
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
}
