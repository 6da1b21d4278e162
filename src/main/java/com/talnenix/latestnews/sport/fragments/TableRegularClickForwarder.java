/*
 * Forwards a click on the view it is set on to leagueSpinner, which opens that spinner as if it
 * were tapped directly.
 */
package com.talnenix.latestnews.sport.fragments;

import android.view.View;

final class TableRegularClickForwarder implements View.OnClickListener {
    final TableFragmentNew tableFragment;

    TableRegularClickForwarder(TableFragmentNew tableFragment) {
        this.tableFragment = tableFragment;
    }

    @Override
    public void onClick(View view) {
        tableFragment.leagueSpinner.performClick();
    }
}
