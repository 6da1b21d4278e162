/*
 * Keeps the frmTblSubRg buttons in step with a swiped pager, as the counterpart of
 * TableSubRadioListener.
 */
package com.talnenix.latestnews.sport.fragments;

import androidx.viewpager.widget.ViewPager;

import com.talnenix.latestnews.R;

final class TableSubPageChangeListener implements ViewPager.OnPageChangeListener {
    final TableFragmentSub subFragment;

    TableSubPageChangeListener(TableFragmentSub subFragment) {
        this.subFragment = subFragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page 1 checks the round button, and every other page, including 0, checks the plan
        // button.
        if (i == 1) {
            subFragment.frmTblSubRg.check(R.id.frmTblSubRgRound);
        } else {
            subFragment.frmTblSubRg.check(R.id.frmTblSubRgPlan);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int px) {

    }
}
