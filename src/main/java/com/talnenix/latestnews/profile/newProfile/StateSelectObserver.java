/*
 * Observer for the profile screen's state-selection call. It captures the chosen state's id, name,
 * list position and picture when constructed. On success it shows the server message, stores all
 * four values in preferences, copies id, name and picture into the profile, saves it through
 * userSession and shows the name in the city field. On failure it shows the activity's error
 * string and stores nothing.
 */
package com.talnenix.latestnews.profile.newProfile;

import android.content.Context;

import app.network2.ApiObserver;
import app.network2.CommentResponse;
import news.BrowserUtils;

final class StateSelectObserver extends ApiObserver<CommentResponse> {
    final String stateId;
    final String stateName;
    final String statePic;
    final int statePosition;
    final ProfileNewActivity activity;

    @Override
    protected final void onResult(CommentResponse object) {
        String message = object.getMessage();
        BrowserUtils.showShortToast(this.activity.context, message);
        // Concatenating with "" turns the int position into a string, and a null id into "null".
        this.activity.prefs.edit().putString("stateselectid", "" + this.stateId).apply();
        this.activity.prefs.edit().putString("stateselectname", this.stateName).apply();
        this.activity.prefs.edit().putString("stateselectposition", "" + this.statePosition).apply();
        this.activity.prefs.edit().putString("stateselectpic", this.statePic).apply();
        this.activity.profile.setStateId("" + this.stateId);
        this.activity.profile.setStateTitle(this.stateName);
        this.activity.profile.setStateImg(this.statePic);
        this.activity.userSession.saveProfile(this.activity.profile);
        this.activity.layoutCity.setValue(this.stateName);
    }

    StateSelectObserver(ProfileNewActivity activity, Context context, String stateId, String stateName, int statePosition, String statePic) {
        super(context);
        this.activity = activity;
        this.stateId = stateId;
        this.stateName = stateName;
        this.statePosition = statePosition;
        this.statePic = statePic;
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        this.activity.disposables.add(disposable);
    }

    /**
     * Left empty, like init, because this call shows no progress indicator and so has nothing to
     * reset.
     */
    @Override
    protected final void onRequestEnd() {
    }

    @Override
    protected final void onFailure(Throwable error) {
        BrowserUtils.showShortToast(this.activity.context, this.activity.strErrorMsg);
    }

    @Override
    protected final void init() {
    }
}
