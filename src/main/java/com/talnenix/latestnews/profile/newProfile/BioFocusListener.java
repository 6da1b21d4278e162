/*
 * Focus listener for the edit-profile bio row: gaining focus puts the activity's strBio into
 * layoutBio, and losing focus clears it to an empty string.
 */
package com.talnenix.latestnews.profile.newProfile;

import android.view.View;

public final class BioFocusListener implements View.OnFocusChangeListener {
   public final EditProfileNewActivity activity;

   public BioFocusListener(EditProfileNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      EditProfileNewActivity activity = this.activity;
       activity.layoutBio.setText(hasFocus ? activity.strBio : "");
   }
}
