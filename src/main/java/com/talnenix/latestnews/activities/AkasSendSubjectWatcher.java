/*
 * Updates the subject length, its counter and the empty-subject notice on AkasSendActivity after
 * every subject edit; only onTextChanged does any work.
 */
package com.talnenix.latestnews.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AkasSendSubjectWatcher implements TextWatcher
{
    final AkasSendActivity activity;
    
    AkasSendSubjectWatcher(final AkasSendActivity activity) {
        this.activity = activity;
    }
    
    public final void afterTextChanged(final Editable editable) {
    }
    
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        final AkasSendActivity sendActivity = activity;
        sendActivity.subjectLength = sendActivity.etxtSubject.length();
        // A 5-character subject makes the counter read "60/5".
        sendActivity.txtSubjectCount.setText("60/" + String.valueOf(sendActivity.subjectLength));
        
        // The notice is visible only at length 0; INVISIBLE hides it but keeps its space in the
        // layout.
        int visibility = View.VISIBLE;
        if (sendActivity.subjectLength > 0) {
            visibility = View.INVISIBLE;
        }
        sendActivity.txtSubjectNull.setVisibility(visibility);
    }
}
