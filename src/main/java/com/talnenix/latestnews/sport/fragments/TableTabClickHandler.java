package com.talnenix.latestnews.sport.fragments;

/**
 * The league tabs' click target: TableRoundClickListener reaches the table fragment through it.
 */
final class TableTabClickHandler implements TableFragmentNew.TabAdapter.TabClickListener {
    final TableFragmentNew fragment;

    TableTabClickHandler(TableFragmentNew fragment) {
        this.fragment = fragment;
    }
}
