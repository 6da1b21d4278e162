/*
 * Turns a checked button in the sub-table radio group into a pager page: plan shows page 0 and
 * round shows page 1.
 */
package com.talnenix.latestnews.sport.fragments;

import android.widget.RadioGroup;

import com.talnenix.latestnews.R;

public final class TableSubRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final TableFragmentSub subFragment;

    public TableSubRadioListener(TableFragmentSub subFragment) {
        this.subFragment = subFragment;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.frmTblSubRgPlan:
                subFragment.frmTableSubPager.setCurrentItem(0);
                break;
            case R.id.frmTblSubRgRound:
                subFragment.frmTableSubPager.setCurrentItem(1);
                break;
            // Any other checked id, including -1 when the group is cleared, leaves the pager as it
            // is.
            default:
                return;
        }
    }
}
