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
        TableFragmentNew.selectedLeague = clicked;
        TableFragmentNew tableFragment = handler.fragment;
        if (tableFragment.tabAdapter != null) {
            tableFragment.tabAdapter.notifyDataSetChanged();
        }
        // An out-of-range position throws here, and a null entry skips the reload. A null sport
        // takes the regular path, and "Olympic" must match exactly.
        if (tableFragment.leagues != null && tableFragment.leagues.get(clicked) != null) {
            // Olympic tables hide the filter bar and load their own view
            if (((League) tableFragment.leagues.get(TableFragmentNew.selectedLeague)).sport != null
                    && ((League) tableFragment.leagues.get(TableFragmentNew.selectedLeague)).sport.contentEquals("Olympic")) {
                tableFragment.spinnerParent.setVisibility(View.GONE);
                tableFragment.loadOlympicPage();
            } else {
                tableFragment.spinnerParent.setVisibility(View.VISIBLE);
                // The table spinner is refilled for the chosen league before its results load.
                tableFragment.populateLeagueSpinner();
                tableFragment.loadLeagueResult();
            }
        }
    }
}
