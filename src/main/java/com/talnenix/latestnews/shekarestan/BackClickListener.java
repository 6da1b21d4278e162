/*
 * Forwards a click on the bound view to the target's onBackPressed; the debouncing base class
 * filters rapid repeat clicks before doClick runs.
 */
package com.talnenix.latestnews.shekarestan;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back button of ShekarestanActivity (bound by its _ViewBinding).
 */
final class BackClickListener extends DebouncingOnClickListener {
    private final ShekarestanActivity target;

    BackClickListener(ShekarestanActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onBackPressed();
    }
}
