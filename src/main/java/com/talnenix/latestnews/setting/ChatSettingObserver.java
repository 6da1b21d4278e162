/*
 * Receives a BlockAllFlag result from an API call and uses it to set and reveal the chat switch on
 * the settings screen; its other callbacks do nothing.
 */
package com.talnenix.latestnews.setting;

import android.view.View;

import app.network2.ApiObserver;
import app.policy.BlockAllFlag;

final class ChatSettingObserver extends ApiObserver {

    final SettingNewActivity activity;

    ChatSettingObserver(SettingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onRequestEnd() {
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
    }

    @Override
    protected final void onResult(Object o) {
        // The cast sits outside the try, so a result of another type throws ClassCastException
        // here instead of being ignored.
        BlockAllFlag blockAll = (BlockAllFlag) o;
        SettingNewActivity act = activity;
        try {
            act.ActSettingChat.setChecked(!blockAll.getBlockAll());
            act.ActSettingChat.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
    }

    @Override
    protected final void onFailure(Throwable e) {
    }

    @Override
    protected final void init() {
    }
}
