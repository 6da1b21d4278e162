package com.talnenix.latestnews.listFragments;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or changing fields alters the default UID and breaks
 * reading of older serialized copies.
 */
public final class FeedItemData implements Serializable {
    String date;
    /**
     * count is a boxed Integer and may be null. Unboxing getCount() into an int then throws
     * NullPointerException.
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
}
