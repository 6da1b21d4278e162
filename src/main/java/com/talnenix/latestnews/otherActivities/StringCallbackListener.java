package com.talnenix.latestnews.otherActivities;

import setupContext.RequestListeners;

/**
 * Success callback expecting a String payload.
 */
final class StringCallbackListener
  implements RequestListeners.SuccessListener
{
  @Override
  public final void onSuccess(Object paramObject)
  {
    // A non-String payload throws ClassCastException here.
    paramObject = (String)paramObject;
  }
}
