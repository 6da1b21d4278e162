/*
 * Observer for the edit-profile save call, bound to EditProfileNewActivity, whose form widgets,
 * preferences, profile and disposables it reads and writes. Values are taken from the widgets as
 * they stand when the reply arrives, not when the form was submitted. A failure changes no stored
 * data.
 */
package com.talnenix.latestnews.profile.newProfile;

import android.content.Context;

import app.network2.ApiObserver;
import app.network2.CommentResponse;
import news.BrowserUtils;
import android.view.View;

/**
 * Handles the save result. On success it stores the form values locally and closes the screen.
 * init shows the spinner in place of Next, and onRequestStart restores Next.
 */
final class SaveProfileObserver extends ApiObserver<CommentResponse> {
    final EditProfileNewActivity activity;

    @Override
    protected final void onResult(CommentResponse object) {
        String message = object.getMessage();
        BrowserUtils.showShortToast(this.activity.context, message);
        // Only birthdate, name, username and sex go to preferences; bio and type are stored on the
        // profile alone. Each put uses its own editor and apply.
        this.activity.preferences.edit().putString("birthdate", this.activity.layoutBirthday.getValue()).apply();
        this.activity.preferences.edit().putString("fname", this.activity.layoutName.getValue()).apply();
        this.activity.preferences.edit().putString("username", this.activity.layoutUserName.getValue()).apply();
        // Sex is encoded "1" when the man button is checked and "2" otherwise, and type below uses
        // "1" for private in the same way.
        this.activity.preferences.edit().putString("sex", this.activity.rbMan.isChecked() ? "1" : "2").apply();
        this.activity.profile.setUserName(this.activity.layoutUserName.getValue());
        this.activity.profile.setFirstName(this.activity.layoutName.getValue());
        this.activity.profile.setBio(this.activity.layoutBio.getValue());
        this.activity.profile.setBirthDate(this.activity.layoutBirthday.getValue());
        this.activity.profile.setType(this.activity.rbPrivate.isChecked() ? "1" : "2");
        this.activity.profile.setSex(this.activity.rbMan.isChecked() ? "1" : "2");
        this.activity.profileRepository.save(this.activity.profile);
        this.activity.finish();
    }

    SaveProfileObserver(EditProfileNewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        // The subscription joins the activity's disposables, so disposing them cancels this call.
        this.activity.disposables.add(disposable);
    }

    @Override
    protected final void onRequestEnd() {
        this.activity.loading.setVisibility(View.GONE);
        this.activity.txtNext.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onFailure(Throwable error) {
        // The activity's fixed error string is shown instead of a server message, and nothing is
        // saved.
        BrowserUtils.showShortToast(this.activity.context, this.activity.strErrorMsg);
    }

    @Override
    protected final void init() {
        this.activity.loading.setVisibility(View.VISIBLE);
        this.activity.txtNext.setVisibility(View.GONE);
    }
}
