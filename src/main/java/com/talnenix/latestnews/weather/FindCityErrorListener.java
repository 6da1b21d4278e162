package com.talnenix.latestnews.weather;

import android.view.View;

final class FindCityErrorListener implements r1.q_2.a_2 {

    final FindCityActivity activity;

    @Override
    public final void b(final r1.v_2 error) {
        this.activity.weatherFindProgress.setVisibility(View.GONE);
    }

    FindCityErrorListener(FindCityActivity activity) {
        this.activity = activity;
    }
}
