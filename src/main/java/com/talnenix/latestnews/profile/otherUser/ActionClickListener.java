/*
 * Routes a click to one of three handlers chosen by the integer kind fixed at construction. The
 * fields first and second hold that handler's arguments. Kind 0 calls the activity's
 * showProfileImageDialog with the activity and a UserProfile, kind 1 calls
 * WeatherActivity.openCitySearch with a PopupWindow, and any other kind notifies a
 * WeatherCityAdapter of a RegionInfo.
 */
package com.talnenix.latestnews.profile.otherUser;

import android.view.View;
import android.widget.PopupWindow;

import app.model.RegionInfo;
import app.weather.ui.WeatherCityAdapter;
import com.talnenix.latestnews.weather.WeatherActivity;
import user.UserProfile;

public final class ActionClickListener implements View.OnClickListener {
  public final int kind;

  public final Object first;

  public final Object second;

  public ActionClickListener(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onClick(View view) {
    // Each case casts first and second unchecked, so a mismatch throws ClassCastException at click
    // time; for example kind 1 needs a WeatherActivity and a PopupWindow.
    switch (this.kind) {
      case 0:
      ((OtherUserActivity)this.first).showProfileImageDialog((OtherUserActivity)this.first, (UserProfile)this.second);
      return;

      case 1:
      WeatherActivity.openCitySearch((WeatherActivity)this.first, (PopupWindow)this.second);
      return;

      default:
      WeatherCityAdapter.notifyItemClick((WeatherCityAdapter)this.first, (RegionInfo)this.second);
      return;
    }
  }
}
