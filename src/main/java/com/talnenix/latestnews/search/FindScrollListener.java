/*
 * Pages the search results and reports scrolling over EventBus. Any scroll-state change can post a
 * panel event for the audio player. Scroll direction is posted as an EnabledFlag. When the
 * EndlessScrollListener base reports the end of the list, FindActivity is asked for its next page
 * unless a load is pending.
 */
package com.talnenix.latestnews.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads3.EndlessScrollListener;
import app.audioplayer.AudioPlayerFragment;
import app.download.AudioStateEvent;
import app.download.EnabledFlag;

import org.greenrobot.eventbus.EventBus;

final class FindScrollListener extends EndlessScrollListener {
   final FindActivity activity;

   FindScrollListener(FindActivity activity, LinearLayoutManager layoutManager) {
      super(layoutManager);
      this.activity = activity;
   }

   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      if (AudioPlayerFragment.panelState == 0) {
         EventBus.getDefault().post(AudioStateEvent.panel(1));
      }
   }

   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Downward scrolling posts true and upward scrolling posts false. A zero dy posts nothing.
      if (dy > 0) {
         EventBus.getDefault().post(new EnabledFlag(true));
      } else if (dy < 0) {
         EventBus.getDefault().post(new EnabledFlag(false));
      }

   }

   @Override
   public final void onLoadMore(int page, int totalItemsCount) {
      FindActivity activity = this.activity;
      // The base class's page argument is not used. The activity's own page field is incremented,
      // and its loading flag blocks a second request while one is pending.
      if (!activity.loading) {
         activity.page++;
         activity.fetchResults();
      }

   }
}
