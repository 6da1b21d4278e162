package com.talnenix.latestnews.akaskhoone;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads3.EndlessRecyclerScrollListener;
import app.audioplayer.AudioPlayerFragment;
import app.download.AudioStateEvent;
import app.download.EnabledFlag;

/**
 * Scroll listener for AkaskhooneListFragment that also drives audio-panel events.
 */
final class StaggeredScrollListener extends EndlessRecyclerScrollListener {
    final AkaskhooneListFragment fragment;

    StaggeredScrollListener(AkaskhooneListFragment fragment, StaggeredGridLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStopped(int state, RecyclerView recyclerView) {
        // Same condition and event as the activity's EnabledFlag handler.
        if (AudioPlayerFragment.panelState == 0)
            bg.c_2.b().g(new AudioStateEvent((androidx.datastore.preferences.protobuf.e_2) null));
    }

    @Override
    public final void onScrolled(int dx, int dy, RecyclerView recyclerView) {
        // super runs first so the endless-scroll base class still sees every scroll.
        super.onScrolled(dx, dy, recyclerView);
        // A zero dy posts nothing.
        if (dy > 0)
            bg.c_2.b().g(new EnabledFlag(true));
        else if (dy < 0)
            bg.c_2.b().g(new EnabledFlag(false));
    }

    @Override
    public final void onLoadMore(int page, int totalItems) {
        AkaskhooneListFragment fragment = this.fragment;
        // The isLoading guard stops overlapping scrolls from advancing the page twice. The
        // fragment's own counter is used, and the page and totalItems arguments are ignored.
        if (!fragment.isLoading) {
            fragment.page++;
            fragment.loadData();
        }
    }
}
