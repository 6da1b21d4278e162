/*
 * Serves HomeActivity in two roles. As the swipe-to-refresh listener it reloads through
 * HomeActivity.refreshAll; as a Volley error listener it handles requests whose failure affects
 * the degree subtitle.
 */
package com.talnenix.latestnews.home;

import android.view.View;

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
        // A failed request hides the degree subtitle.
        this.activity.layoutSubtitleTxtDegree.setVisibility(View.GONE);
    }

    @Override
    public final void onRefresh() {
        HomeActivity.refreshAll(this.activity);
    }
}
