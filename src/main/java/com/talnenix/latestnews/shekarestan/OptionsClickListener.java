/*
 * Forwards a click on the bound view to the target's onOption; the debouncing base class filters
 * rapid repeat clicks before doClick runs.
 */
package com.talnenix.latestnews.shekarestan;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Options button of ShekarestanActivity (bound by its _ViewBinding).
 */
final class OptionsClickListener extends DebouncingOnClickListener {
    private final ShekarestanActivity target;

    OptionsClickListener(ShekarestanActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onOption();
    }
}
