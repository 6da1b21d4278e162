/*
 * Forwards a click on the bound view to the target's goToBookmark; the debouncing base class
 * filters rapid repeat clicks before doClick runs.
 */
package com.talnenix.latestnews.shekarestan;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Bookmarks button of ShekarestanActivity (bound by its _ViewBinding).
 */
final class BookmarkClickListener extends DebouncingOnClickListener {
    private final ShekarestanActivity target;

    BookmarkClickListener(ShekarestanActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.goToBookmark();
    }
}
