/*
 * Keeps the frmLiveTop buttons in step with a swiped ViewPager. Each newly selected page checks
 * its matching button, and the scroll callbacks do nothing.
 */
package com.talnenix.latestnews.sport.fragments;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.talnenix.latestnews.R;

final class LiveTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveFragment fragment;

    LiveTabPageChangeListener(LiveFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        // Pages run tomorrow, today, yesterday, so page 1 checks the today button; any position
        // past 2 changes nothing.
        switch (i) {
            case 0:
                this.fragment.frmLiveTop.check(R.id.frmLiveTopTxtTomorrow);
                break;
            case 1:
                this.fragment.frmLiveTop.check(R.id.frmLiveTopTxtToday);
                break;
            case 2:
                this.fragment.frmLiveTop.check(R.id.frmLiveTopTxtYesterday);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int px) {

    }
}
