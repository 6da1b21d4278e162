/*
 * Context-available callback that FindCityBaseActivity registers in its constructor; it calls
 * injectFindCity, whose flag stops a second injection.
 */
package com.talnenix.latestnews.weather;

import android.content.Context;

final class FindCityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    final FindCityBaseActivity owner;

    @Override
    public final void onContextAvailable(final Context context) {
        this.owner.injectFindCity();
    }

    FindCityContextListener(final FindCityBaseActivity owner) {
        this.owner = owner;
    }

}
