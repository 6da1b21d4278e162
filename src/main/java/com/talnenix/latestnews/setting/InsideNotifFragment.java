/*
 * Bottom sheet with three notification switches. setupViews loads NotifSettings through
 * SettingsApi on an IO thread and hands them to SettingsObserver on the main thread. saveSettings
 * reads the switches into a new NotifSettings and sends it with updateSettings, passing the
 * response to an EmptyObserver. Both do nothing when no SettingsApi has been set, and switch views
 * come from a per-id cache that is emptied when the view is destroyed.
 */
package com.talnenix.latestnews.setting;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talnenix.latestnews.R;

import java.util.LinkedHashMap;

import app.network2.SettingsApi;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Response;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class InsideNotifFragment extends InsideNotifFragmentBase {

    private SettingsApi presenter;

    /**
     * Keyed by view id, autoboxed to Integer; emptied in onDestroyView so no view outlives its
     * layout.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    public static final io.reactivex.rxjava3.disposables.CompositeDisposable getDisposables(InsideNotifFragment fragment) {
        return fragment.disposables();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bottom_sheet_inside_notif;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findCachedView(int id) {
        LinkedHashMap map = viewCache;
        // On a cache miss it falls back to findViewById on the root view. A null result is not
        // stored, so the lookup runs again next time, and null is also returned when the fragment
        // has no view.
        View view = (View) map.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        return (T) view;
    }

    public final void setSettingsApi(SettingsApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public final void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public final void setupViews() {
        Single<NotifSettings> appSettings;
        SettingsApi settingsApi = this.presenter;
        if (settingsApi != null) {
            appSettings = settingsApi.getAppSettings();
        } else {
            appSettings = null;
        }

        if (appSettings != null) {
            // subscribeOn runs the request on the IO scheduler; observeOn delivers the result on
            // the main thread, where the observer may touch views.
            Single<NotifSettings> settings = appSettings.subscribeOn(Schedulers.io());
            Single<NotifSettings> scheduledSettings = settings.observeOn(AndroidSchedulers.mainThread());
            scheduledSettings.subscribe(new SettingsObserver(this, this.getActivity()));
        }

    }

    @Override
    public final void setupListeners() {
    }

    @Override
    public final void saveSettings() {
        Single<Response<Void>> update;

        SettingsApi settingsApi = this.presenter;

        if (settingsApi == null) {
            update = null;
        } else {
            // Argument order follows the constructor (submissionNotif, commentNotif, topicNotif),
            // so swNotif, swComment, swConversation map to those in turn. If a switch cannot be
            // found, findCachedView returns null and isChecked throws NullPointerException.
            NotifSettings settings = new NotifSettings(
                    ((SwitchMaterial) this.findCachedView(R.id.swNotif))
                            .isChecked(),
                    ((SwitchMaterial) this.findCachedView(R.id.swComment))
                            .isChecked(),
                    ((SwitchMaterial) this.findCachedView(R.id.swConversation))
                            .isChecked());
            update = settingsApi.updateSettings(settings);
        }

        if (update != null) {
            update.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyObserver(this.getActivity()));
        }

    }

    public InsideNotifFragment() {
        super();
    }
}
