package com.talnenix.latestnews.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import r1.q_2;
import r1.v_2;

public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener, q_2.a_2 {
    public final HomeActivity activity;

    public HomeRefreshListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void b(v_2 error) {
        // A failed request hides the degree subtitle; 8 is View.GONE.
        this.activity.layoutSubtitleTxtDegree.setVisibility(8);
    }

    @Override
    public final void onRefresh() {
        HomeActivity.refreshAll(this.activity);
    }
}
