/*
 * Posts the given map, wrapped in an AudioStateEvent, on the default EventBus when run.
 */
package com.talnenix.latestnews.newsDetails;

import java.util.HashMap;

import app.download.AudioStateEvent;

final class MapPostRunnable
  implements Runnable
{
  final HashMap map;
  
  MapPostRunnable(HashMap paramHashMap)
  {
    map = paramHashMap;
  }
  
  @Override
  public final void run()
  {
    org.greenrobot.eventbus.EventBus.getDefault().post(new AudioStateEvent(map));
  }
}
