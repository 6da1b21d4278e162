package com.talnenix.latestnews.home;

import androidx.recyclerview.widget.RecyclerView;

import app.audioplayer.AudioPlayerFragment;
import app.download.AudioStateEvent;

import org.greenrobot.eventbus.EventBus;

final class HomeScrollListener extends RecyclerView.q_2 {
    HomeScrollListener() {
    }

    @Override
    public final void a(int newState, RecyclerView recyclerView) {
        // An event is posted only when newState is 2 (RecyclerView.SCROLL_STATE_SETTLING) and the
        // panel state is 0.
        if (newState == 2 && AudioPlayerFragment.panelState == 0) {
            EventBus.b().g(new AudioStateEvent((androidx.datastore.preferences.protobuf.e_2) null));
        }
    }
}
