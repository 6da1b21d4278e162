/*
 * Posts the given map wrapped in an AudioStateEvent on the default EventBus, then posts a second
 * AudioStateEvent built from -1, in that order.
 */
package com.talnenix.latestnews.newsDetails;

import java.util.HashMap;

import app.download.AudioStateEvent;

final class MapPostResetRunnable
  implements Runnable
{
  final HashMap map;
  
  MapPostResetRunnable(HashMap paramHashMap)
  {
    this.map = paramHashMap;
  }
  
  @Override
  public final void run()
  {
    org.greenrobot.eventbus.EventBus.getDefault().post(new AudioStateEvent(this.map));
    org.greenrobot.eventbus.EventBus.getDefault().post(new AudioStateEvent(-1));
  }
}
