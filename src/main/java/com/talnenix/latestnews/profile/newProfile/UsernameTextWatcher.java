/*
 * Validates and debounces the edit-profile username field. Each edit turns spaces into underscores
 * and cancels any pending username check. Once the trimmed text reaches five characters, a new
 * check is scheduled one second later. The same length test enables Next and clears or shows the
 * error.
 */
package com.talnenix.latestnews.profile.newProfile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talnenix.latestnews.widgets.CustomEditItem;

final class UsernameTextWatcher
        implements TextWatcher {
    final EditProfileNewActivity activity;
    final EditText editText;
    final CustomEditItem editItem;
    final String errorMessage;

    UsernameTextWatcher(EditProfileNewActivity activity, EditText editText, CustomEditItem editItem, String errorMessage) {
        this.activity = activity;
        this.editText = editText;
        this.editItem = editItem;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Spaces are not allowed, replace them with underscores
        if (this.editText.getText().toString().contains(" ")) {
            // setText fires this watcher again before returning. That inner pass finds no spaces
            // and runs the rest, and the outer pass then repeats it with the same result.
            this.editText.setText(editable.toString().replace(" ", "_"));
            // Moves the cursor to the end, because setText would otherwise leave it at the start.
            this.editText.setSelection(this.editText.getText().length());
        }

        // Restart the delayed task on every change
        this.activity.usernameCheckHandler.removeCallbacks(this.activity.usernameCheckRunnable);
        // For example, typing "abcd" cancels any pending check and schedules none. Typing "e" next
        // posts the check for one second later, unless another keystroke comes first.
        if (this.editText.getText().toString().trim().length() >= 5) {
            this.activity.usernameCheckHandler.postDelayed(this.activity.usernameCheckRunnable, 1000);
            // The flag makes onUsernameEdited run only the first time the name reaches five
            // characters.
            if (!this.activity.usernameEdited) {
                this.activity.usernameEdited = true;
                EditProfileNewActivity.onUsernameEdited(this.activity);
            }
        }

        this.activity.txtNext.setEnabled(this.editText.getText().toString().trim().length() < 5 ? false : true);
        String error = this.editText.getText().toString().trim().length() >= 5 ? "" : this.errorMessage;
        this.editItem.setError(error);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
