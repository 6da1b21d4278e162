/*
 * Reports a failed contact send with a long toast built on the application context, then closes
 * the activity's progress dialog.
 */
package com.talnenix.latestnews.activities;

import android.widget.Toast;

import com.talnenix.latestnews.R;

final class ContactSendFailRunnable implements Runnable
{
    final ContactActivity activity;
    
    ContactSendFailRunnable(final ContactActivity activity) {
        this.activity = activity;
    }
    
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), R.string.contactUs_SendFail, Toast.LENGTH_LONG).show();
        // The dialog is dismissed only when it exists and is still showing.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
