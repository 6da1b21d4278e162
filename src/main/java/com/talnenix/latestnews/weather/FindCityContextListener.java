package com.talnenix.latestnews.weather;

import android.content.Context;

final class FindCityContextListener implements d.b_2 {

    final FindCityBaseActivity owner;

    @Override
    public final void a(final Context context) {
        this.owner.injectFindCity();
    }

    FindCityContextListener(final FindCityBaseActivity owner) {
        this.owner = owner;
    }

}
