/*
 * Forwards a click on the bound view to the target's newPost; the debouncing base class filters
 * rapid repeat clicks before doClick runs.
 */
package com.talnenix.latestnews.shekarestan;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * New-post button of ShekarestanActivity (bound by its _ViewBinding).
 */
final class NewPostClickListener extends DebouncingOnClickListener {
    private final ShekarestanActivity target;

    NewPostClickListener(ShekarestanActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.newPost();
    }
}
