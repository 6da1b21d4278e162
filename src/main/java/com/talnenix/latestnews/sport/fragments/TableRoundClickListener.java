package com.talnenix.latestnews.sport.fragments;

import android.view.View;

import app.model.League;

final class TableRoundClickListener implements View.OnClickListener {
    final int position;
    final TableFragmentNew.TabAdapter parent;

    /**
     * model is not kept, and only the position is stored.
     */
    TableRoundClickListener(TableFragmentNew.TabAdapter parent, League model, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's listener must be a TableTabClickHandler, or this cast throws.
        TableTabClickHandler handler = (TableTabClickHandler) parent.listener;
        int clicked = position;
        // The selected position is static, so all TableFragmentNew instances share it.
        TableFragmentNew.selectedLeaguePosition = clicked;
        TableFragmentNew tableFragment = handler.this$0;
        if (tableFragment.leagueAdapter != null) {
            tableFragment.leagueAdapter.i();
        }
        // An out-of-range position throws here, and a null entry skips the reload. A null type
        // takes the regular path, and "Olympic" must match exactly.
        if (tableFragment.leagues != null && tableFragment.leagues.get(clicked) != null) {
            // Olympic tables hide the filter bar and load their own view
            if (((League) tableFragment.leagues.get(TableFragmentNew.selectedLeaguePosition)).type != null
                    && ((League) tableFragment.leagues.get(TableFragmentNew.selectedLeaguePosition)).type.contentEquals("Olympic")) {
                tableFragment.filterBar.setVisibility(View.GONE);
                tableFragment.loadOlympicTable();
            } else {
                tableFragment.filterBar.setVisibility(View.VISIBLE);
                // The stage spinner is refilled for the chosen league before its results load.
                tableFragment.populateStageSpinner();
                tableFragment.loadLeagueResult();
            }
        }
    }
}
