package com.talnenix.latestnews.bookmark;

/**
 * The activity component is cast to this type to inject BookmarkNewActivity.
 */
public interface BookmarkActivityInjector {
    void injectBookmarkNew(BookmarkNewActivity activity);
}
