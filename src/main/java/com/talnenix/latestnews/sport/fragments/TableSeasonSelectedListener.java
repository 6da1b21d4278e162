package com.talnenix.latestnews.sport.fragments;

import android.view.View;
import android.widget.AdapterView;

final class TableSeasonSelectedListener implements AdapterView.OnItemSelectedListener {
    final TableFragmentNew tableFragment;

    TableSeasonSelectedListener(TableFragmentNew tableFragment) {
        this.tableFragment = tableFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // Any exception from the reload is swallowed, so a failed load leaves the selection as
        // already stored.
        try {

            // selectedWeek holds the position plus one (0 while no week is chosen yet, when the
            // spinner's own first selection loads nothing); the third entry, position 2, stores 3.
            if (position + 1 == tableFragment.selectedWeek
                    || (tableFragment.selectedWeek == 0 && position == 0)) return;

            tableFragment.selectedWeek = position + 1;
            tableFragment.loadLeagueResult();

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
