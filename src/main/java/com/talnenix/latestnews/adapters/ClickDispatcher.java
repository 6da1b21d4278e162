/*
 * Sends each click to one of four static handlers, chosen by the int type given at construction.
 * It casts the stored holder and payload to the types that handler takes, so one listener class
 * serves item, poll, weather popup and gallery story clicks.
 */
package com.talnenix.latestnews.adapters;

import android.view.View;
import android.widget.PopupWindow;

import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter;
import com.talnenix.latestnews.weather.WeatherActivity;
import com.talnenix.latestnews.widgets.GalleryStory;

/**
 * Click listener that dispatches clicks by type to the matching handler.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0, 1 and 2 match the constants below, and any other value
     * goes to the default branch.
     */
    public final int type;
    public final Object holder;
    public final Object payload;

    private static final int TYPE_ITEM_CLICK      = 0;
    private static final int TYPE_POLL_CLICK      = 1;
    private static final int TYPE_WEATHER_POP     = 2;

    public ClickDispatcher(int type, Object holder, Object payload) {
        this.type = type;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        // holder and payload must match the casts of the chosen branch or a ClassCastException is
        // thrown; a null passes the cast. A Java switch matches cases before default, so default
        // is reached only for unlisted types even though it is written second.
        switch (type) {
            case TYPE_WEATHER_POP:
                WeatherActivity.refreshDaysFromPopup((WeatherActivity) holder, (PopupWindow) payload);
                break;
            default:
                GalleryStory.onStoryClick((View.OnClickListener) holder, (GalleryStory) payload);
                break;
            case TYPE_ITEM_CLICK:
                NavigationMenuAdapter.ContactViewHolder.openItem(
                        (NavigationMenuAdapter.ContactViewHolder) holder,
                        (NavMenuItem) payload);
                break;
            case TYPE_POLL_CLICK:
                GeneralNewsAdapter.PollViewHolder.openPollDetail(
                        (GeneralNewsAdapter.PollViewHolder) holder,
                        (TblNews) payload);
                break;
        }
    }
}
