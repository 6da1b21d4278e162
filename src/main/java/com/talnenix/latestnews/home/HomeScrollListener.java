package com.talnenix.latestnews.home;

import androidx.recyclerview.widget.RecyclerView;

import app.audioplayer.AudioPlayerFragment;
import app.download.AudioStateEvent;

import org.greenrobot.eventbus.EventBus;

final class HomeScrollListener extends RecyclerView.OnScrollListener {
    HomeScrollListener() {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // An event is posted only when newState is RecyclerView.SCROLL_STATE_SETTLING and the
        // panel state is 0.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING && AudioPlayerFragment.panelState == 0) {
            EventBus.getDefault().post(AudioStateEvent.panel(1));
        }
    }
}
