package com.talnenix.latestnews.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener, Response.ErrorListener {
    public final HomeActivity activity;

    public HomeRefreshListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // A failed request hides the degree subtitle; 8 is View.GONE.
        this.activity.layoutSubtitleTxtDegree.setVisibility(8);
    }

    @Override
    public final void onRefresh() {
        HomeActivity.refreshAll(this.activity);
    }
}
