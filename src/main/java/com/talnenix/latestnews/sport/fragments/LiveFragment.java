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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.download.ToggleState;
import app.download.UserSession;
import app.network2.UserApi;

/**
 * The sport hub's live results tab: tomorrow, today and yesterday as pages (today first), chosen
 * by the top radio buttons. While the tab shows, the sport screen shows its live switch; the
 * switch narrows every day to the matches in play.
 */
public class LiveFragment extends HiltLiveFragmentBase {
    /** Page days: 0 tomorrow, 1 today, 2 yesterday, as LiveTabPageChangeListener checks them. */
    private static final int[] DAYS = {1, 0, -1};

    UserSession userSession;
    UserApi userApi;
    RadioGroup frmLiveTop;
    private ViewPager pager;
    private boolean liveOnly = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        frmLiveTop = view.findViewById(R.id.frmLiveTop);
        pager = view.findViewById(R.id.frmLivePager);
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return DAYS.length;
            }

            @Override
            public Fragment getItem(int position) {
                return LiveFragmentSub.newInstance(DAYS[position]);
            }
        });
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new LiveTabPageChangeListener(this));
        frmLiveTop.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.frmLiveTopTxtTomorrow) {
                pager.setCurrentItem(0);
            } else if (checkedId == R.id.frmLiveTopTxtToday) {
                pager.setCurrentItem(1);
            } else if (checkedId == R.id.frmLiveTopTxtYesterday) {
                pager.setCurrentItem(2);
            }
        });
        pager.setCurrentItem(1);
        frmLiveTop.check(R.id.frmLiveTopTxtToday);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The sport screen shows its live switch only while this tab is the one shown. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        EventBus.getDefault().post(new ToggleState(isVisibleToUser, false));
    }

    /** The live switch (posted with secondary = true) filters every day's list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleState state) {
        if (state == null || !state.isSecondary()) {
            return;
        }
        liveOnly = state.isPrimary();
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof LiveFragmentSub) {
                ((LiveFragmentSub) page).setLiveOnly(liveOnly);
            }
        }
    }
}
