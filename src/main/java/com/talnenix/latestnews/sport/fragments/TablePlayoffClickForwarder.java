/*
 * Forwards a click on the view it is set on to weekSpinner, which opens that spinner as if it were
 * tapped directly.
 */
package com.talnenix.latestnews.sport.fragments;

import android.view.View;

final class TablePlayoffClickForwarder implements View.OnClickListener {
    final TableFragmentNew tableFragment;

    TablePlayoffClickForwarder(TableFragmentNew tableFragment) {
        this.tableFragment = tableFragment;
    }

    @Override
    public void onClick(View view) {
        tableFragment.weekSpinner.performClick();
    }
}
