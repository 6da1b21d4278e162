package com.talnenix.latestnews.sport.fragments;

import androidx.viewpager.widget.ViewPager;

import com.talnenix.latestnews.R;

/**
 * Moves the radio check to match the pager, the reverse of TableSubRadioListener.
 */
final class TableSubPageChangeListener implements ViewPager.h_2 {
    final TableFragmentSub subFragment;

    TableSubPageChangeListener(TableFragmentSub subFragment) {
        this.subFragment = subFragment;
    }

    @Override
    public void a(int i) {

    }

    @Override
    public void b(int i) {
        // Page 1 checks Round and every other page checks Plan.
        if (i == 1) {
            subFragment.frmTblSubRg.check(R.id.frmTblSubRgRound);
        } else {
            subFragment.frmTblSubRg.check(R.id.frmTblSubRgPlan);
        }
    }

    @Override
    public void c(int i, float v) {

    }
}
