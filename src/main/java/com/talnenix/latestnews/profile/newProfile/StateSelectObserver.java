package com.talnenix.latestnews.profile.newProfile;

import android.content.Context;

/**
 * Applies a chosen state once the server confirms it. It stores the id, name, position and
 * picture, copies them into the profile and shows the name.
 */
final class StateSelectObserver extends la.j_2 {
    final String stateId;
    final String stateName;
    final String statePic;
    final int statePosition;
    final ProfileNewActivity activity;

    @Override
    protected final void g(Object object) {
        String message = ((la.k_2) object).b();
        ha.e_2.f(this.activity.context, message);
        // Concatenating with "" turns a null id into the text "null". The position is stored as
        // decimal text, so 3 becomes "3".
        this.activity.preferences.edit().putString("stateselectid", "" + this.stateId).apply();
        this.activity.preferences.edit().putString("stateselectname", this.stateName).apply();
        this.activity.preferences.edit().putString("stateselectposition", "" + this.statePosition).apply();
        this.activity.preferences.edit().putString("stateselectpic", this.statePic).apply();
        this.activity.profile.setStateId("" + this.stateId);
        this.activity.profile.setStateTitle(this.stateName);
        this.activity.profile.setStateImg(this.statePic);
        this.activity.profileRepository.save(this.activity.profile);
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
    public final void b(io.reactivex.rxjava3.disposables.c_2 disposable) {
        this.activity.disposables.b(disposable);
    }

    @Override
    protected final void d() {
    }

    @Override
    protected final void f(Throwable error) {
        ha.e_2.f(this.activity.context, this.activity.strErrorMsg);
    }

    @Override
    protected final void h() {
    }
}
