/*
 * Focus listener for the edit-profile user-name row: gaining focus puts the activity's strUser
 * into layoutUserName, and losing focus clears it to an empty string.
 */
package com.talnenix.latestnews.profile.newProfile;

import android.view.View;

public final class UserNameFocusListener implements View.OnFocusChangeListener {
   public final EditProfileNewActivity activity;

   public UserNameFocusListener(EditProfileNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      EditProfileNewActivity activity = this.activity;
       activity.layoutUserName.setText(hasFocus ? activity.strUser : "");
   }
}
