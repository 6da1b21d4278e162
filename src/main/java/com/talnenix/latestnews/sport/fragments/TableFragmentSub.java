/*
 * Builds a two-page ViewPager for one season, giving each page the season id as its argument. Page
 * 0 is TableFragmentSubTable and page 1 is TableFragmentSubRound. A page-change listener and a
 * radio-group listener, both given this fragment, keep the pager and the radio buttons in step.
 * Plan is checked when the view is built.
 */
package com.talnenix.latestnews.sport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talnenix.latestnews.R;

/**
 * A season's tables (argument currentSeasonId): the standings (Plan) and the rounds (Round) as
 * two pages, switched by the Plan / Round radio buttons.
 */
public class TableFragmentSub extends Fragment {
    RadioGroup frmTblSubRg;
    ViewPager frmTableSubPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_sub, container, false);
        frmTblSubRg = view.findViewById(R.id.frmTblSubRg);
        frmTableSubPager = view.findViewById(R.id.frmTableSubPager);
        // With no arguments or no key the id is -1, and that value is passed unchanged to both
        // pages.
        long seasonId = getArguments() != null ? getArguments().getLong("currentSeasonId", -1) : -1;
        // With this behavior only the shown page reaches RESUMED and the other stops at STARTED,
        // so per-page work tied to onResume runs for the visible page only.
        frmTableSubPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the round page; getCount keeps positions at 0
                // and 1.
                Fragment page = position == 0 ? new TableFragmentSubTable() : new TableFragmentSubRound();
                Bundle args = new Bundle();
                args.putLong("currentSeasonId", seasonId);
                page.setArguments(args);
                return page;
            }
        });
        frmTableSubPager.addOnPageChangeListener(new TableSubPageChangeListener(this));
        frmTblSubRg.setOnCheckedChangeListener(new TableSubRadioListener(this));
        // Runs after the listener is attached, so the listener, not just the widget, sees this
        // first selection.
        frmTblSubRg.check(R.id.frmTblSubRgPlan);
        return view;
    }
}
