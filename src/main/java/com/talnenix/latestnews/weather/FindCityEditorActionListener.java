/*
 * Forwards editor actions from the city search field to FindCityActivity.onSearchEditorAction,
 * passing the action id and key event but not the view. The returned value tells the TextView
 * whether the action was handled.
 */
package com.talnenix.latestnews.weather;

import android.view.KeyEvent;
import android.widget.TextView;

public final class FindCityEditorActionListener implements TextView.OnEditorActionListener {

    public final FindCityActivity activity;

    public FindCityEditorActionListener(final FindCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        return FindCityActivity.onSearchEditorAction(this.activity, actionId, event);
    }
}
