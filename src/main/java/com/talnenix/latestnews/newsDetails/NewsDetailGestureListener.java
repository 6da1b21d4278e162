/*
 * Turns gestures into playback control on the detail activity's player. A long press on
 * ACTION_DOWN (0) plays at double speed and shows the seek view, while ACTION_UP (1) restores
 * normal speed and hides it. A confirmed single tap resets the speed and shows the video
 * controller.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class NewsDetailGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final NewsDetailActivityNew activity;

    NewsDetailGestureListener(NewsDetailActivityNew activity){
        this.activity = activity;
    }

    @Override
    public final void onLongPress(MotionEvent paramMotionEvent)
    {
        if (paramMotionEvent.getAction() == 0)
        {
            // The player can be null, so speed changes are skipped, but the seek view still
            // changes.
            if (activity.player != null) {
                activity.player.setPlaybackSpeed(2F);
            }
            activity.act_newsdetail_seek.setVisibility(View.VISIBLE);
        }
        else if(paramMotionEvent.getAction() == 1){
            if (activity.player != null) {
                activity.player.setPlaybackSpeed(1.F);
            }
            activity.act_newsdetail_seek.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
    {
        // An ACTION_DOWN or ACTION_UP event hides the seek view and reaches the video player.
        if (paramMotionEvent.getAction() == 0 || paramMotionEvent.getAction() == 1)
        {
            if (activity.player != null) {
                activity.player.setPlaybackSpeed(1F);
            }
            activity.act_newsdetail_seek.setVisibility(View.GONE);
            activity.videoplayer.showController();
        }
        // Returning true marks the tap as consumed.
        return true;
    }
}
