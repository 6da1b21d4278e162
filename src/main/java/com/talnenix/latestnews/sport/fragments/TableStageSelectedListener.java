/*
 * Applies a new stage choice. The chosen position becomes selectedTable, then the week spinner is
 * refilled and the league results load.
 */
package com.talnenix.latestnews.sport.fragments;

import android.view.View;
import android.widget.AdapterView;

final class TableStageSelectedListener implements AdapterView.OnItemSelectedListener {
    final TableFragmentNew tableFragment;

    TableStageSelectedListener(TableFragmentNew tableFragment) {
        this.tableFragment = tableFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // Reselecting the current stage returns early, so nothing is refilled or reloaded.
        if (position == tableFragment.selectedTable) return;

        tableFragment.selectedTable = position;
        tableFragment.populateWeekSpinner();
        tableFragment.loadLeagueResult();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
