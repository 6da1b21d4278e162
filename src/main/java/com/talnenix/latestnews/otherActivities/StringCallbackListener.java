/*
 * Volley success listener that only casts each response to String, so a response of any other type
 * throws.
 */
package com.talnenix.latestnews.otherActivities;

import com.android.volley.Response;

final class StringCallbackListener
  implements Response.Listener<Object>
{
  @Override
  public final void onResponse(Object paramObject)
  {
    paramObject = (String)paramObject;
  }
}
