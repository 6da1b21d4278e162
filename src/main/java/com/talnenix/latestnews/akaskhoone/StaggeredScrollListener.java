/*
 * Scroll listener for an AkaskhooneListFragment's staggered grid that drives paging and the audio
 * panel. Scroll direction is posted on the EventBus as an EnabledFlag, which AkaskhooneActivity
 * turns into a panel event. Load-more requests advance the fragment's page and call loadData
 * unless a load is already running.
 */
package com.talnenix.latestnews.akaskhoone;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads3.EndlessScrollListener;
import app.audioplayer.AudioPlayerFragment;
import app.download.AudioStateEvent;
import app.download.EnabledFlag;

final class StaggeredScrollListener extends EndlessScrollListener {
    final AkaskhooneListFragment fragment;

    StaggeredScrollListener(AkaskhooneListFragment fragment, StaggeredGridLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Any change of scroll state posts panel(1) directly when panelState is 0; the base
        // class's version of this method is not called.
        if (AudioPlayerFragment.panelState == 0)
            org.greenrobot.eventbus.EventBus.getDefault().post(AudioStateEvent.panel(1));
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Calling super first lets EndlessScrollListener's own handling still run. Downward
        // scrolls post true, upward scrolls post false, and a dy of 0 posts nothing.
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0)
            org.greenrobot.eventbus.EventBus.getDefault().post(new EnabledFlag(true));
        else if (dy < 0)
            org.greenrobot.eventbus.EventBus.getDefault().post(new EnabledFlag(false));
    }

    @Override
    public final void onLoadMore(int page, int totalItems) {
        AkaskhooneListFragment fragment = this.fragment;
        // The page count and the load come from the fragment, not from the arguments: page 1
        // becomes 2 and loads once, and while isLoading stays true, repeated calls change nothing.
        if (!fragment.isLoading) {
            fragment.page++;
            fragment.loadData();
        }
    }
}
