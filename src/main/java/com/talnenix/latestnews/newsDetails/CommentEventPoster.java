/*
 * When run, it posts two AudioStateEvents on the default EventBus. The first carries the given map
 * and the second is built from -1.
 */
package com.talnenix.latestnews.newsDetails;

import java.util.HashMap;

import app.download.AudioStateEvent;

final class CommentEventPoster implements Runnable{

    final HashMap data;

    CommentEventPoster(HashMap data){
        this.data = data;
    }

    @Override
    public final void run()
    {
        org.greenrobot.eventbus.EventBus.getDefault().post(new AudioStateEvent(data));
        org.greenrobot.eventbus.EventBus.getDefault().post(new AudioStateEvent(- 1));
    }
}
