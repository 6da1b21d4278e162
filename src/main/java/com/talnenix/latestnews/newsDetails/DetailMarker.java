/*
 * Empty interface; HolderClickListener casts a value of this type back to NewsDetailActivityNew.
 */
package com.talnenix.latestnews.newsDetails;

public interface DetailMarker {
}
