/*
 * Serializable holder for one feed entry (date, count, image, link, title and summary) and, in the
 * same object, the tile settings that a list screen passes on. Every getter returns one field and
 * every setter overwrites one, with no checks, so nulls pass straight through. The tile accessors
 * reuse fields whose names do not match their own: key and category id both write id, list type
 * uses icon, ads uses type, and default sub-category uses url.
 */
package com.talnenix.latestnews.listFragments;

import java.io.Serializable;

public final class FeedItemData implements Serializable {
    String date;
    /**
     * Boxed, so it stays null until setCount runs, and a caller that unboxes getCount() before
     * then gets a NullPointerException.
     */
    Integer count;
    String image;
    String link;
    String title;
    String summary;
    public final String getSummary() {
        return this.summary;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getCount() {
        return this.count;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setSummary(String value) {
        this.summary = value;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final void setCount(Integer value) {
        this.count = value;
    }

    public final void setDate(String value) {
        this.date = value;
    }

    public final void setLink(String value) {
        this.link = value;
    }

    public final void setImage(String value) {
        this.image = value;
    }

    /*
     * The tile a list screen shows: key (tile or category id), title, list type, ads and default
     * sub-category. The screens fill it with the setters below and hand build() to the list
     * fragments, which read the fields.
     */
    String id;
    String icon;
    String type;
    String url;

    public final String getKey() {
        return this.id;
    }

    public final void setKey(String value) {
        this.id = value;
    }

    /**
     * Writes the same id field as setKey, so whichever of the two runs last decides what getKey()
     * returns.
     */
    public final void setCategoryId(String value) {
        this.id = value;
    }

    public final String getListType() {
        return this.icon;
    }

    public final void setListType(String value) {
        this.icon = value;
    }

    public final String getAds() {
        return this.type;
    }

    public final void setAds(String value) {
        this.type = value;
    }

    public final String getDefaultSubcategory() {
        return this.url;
    }

    public final void setDefaultSubcategory(String value) {
        this.url = value;
    }

    /**
     * Returns this object, not a copy, so setter calls made after build() still change what the
     * fragments read.
     */
    public final FeedItemData build() {
        return this;
    }
}
