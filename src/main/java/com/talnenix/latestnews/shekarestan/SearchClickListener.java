/*
 * Forwards a click on the bound view to the target's goToSearch; the debouncing base class filters
 * rapid repeat clicks before doClick runs.
 */
package com.talnenix.latestnews.shekarestan;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Search button of ShekarestanActivity (bound by its _ViewBinding).
 */
final class SearchClickListener extends DebouncingOnClickListener {
    private final ShekarestanActivity target;

    SearchClickListener(ShekarestanActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.goToSearch();
    }
}
