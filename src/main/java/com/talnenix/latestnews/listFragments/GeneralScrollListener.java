/*
 * Scroll listener for a GeneralNewsListFragment's list. On every scroll-state change it posts an
 * AudioStateEvent, but only while the audio panel state is 0. When the EndlessScrollListener base
 * asks for more items, it moves the fragment to the next page and loads it.
 */
package com.talnenix.latestnews.listFragments;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads3.EndlessScrollListener;
import app.audioplayer.AudioPlayerFragment;
import app.download.AudioStateEvent;

final class GeneralScrollListener extends EndlessScrollListener {

    final GeneralNewsListFragment fragment;

    GeneralScrollListener(GeneralNewsListFragment fragment2, LinearLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.fragment = fragment2;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int dx) {
        if (AudioPlayerFragment.panelState == 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AudioStateEvent());
        }
    }

    @Override
    public void onLoadMore(int current_page, int totalItemsCount) {
        // Skips the request while the fragment's loading flag is set. The page number is raised
        // before loadNews so that call reads the new page.
        if (!fragment.loading) {
            fragment.pageNumber++;
            fragment.loadNews();
        }
    }
}
