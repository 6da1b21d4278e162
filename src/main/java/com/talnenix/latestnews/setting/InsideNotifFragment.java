package com.talnenix.latestnews.setting;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talnenix.latestnews.R;

import java.util.LinkedHashMap;

import app.network2.SettingsApi;
import app.provider.ProviderRegistry;
import retrofit2.Response;
import rx.ClusterSingle;
import ui.UiSchedulers;

public final class InsideNotifFragment extends InsideNotifFragmentBase {

    private SettingsApi presenter;

    /**
     * Keys are boxed view ids. It holds only views found under the current root view.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    public static final io.reactivex.rxjava3.disposables.a_2 getDisposables(InsideNotifFragment fragment) {
        return fragment.disposables();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bottom_sheet_inside_notif;
    }

    /**
     * Only hits are cached. A miss, with no root view or an unknown id, returns null and is not
     * stored, so later calls look again.
     */
    public final View findCachedView(int id) {
        LinkedHashMap map = viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            View rootView = K();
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
        return view;
    }

    public final void setPresenter(SettingsApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void h0() {
        super.h0();
        this.clearViewCache();
    }

    @Override
    public final void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Without a presenter nothing loads. The fetch runs on the second provider and the result
     * comes back on the main thread, so SettingsObserver can touch views.
     */
    @Override
    public final void setupViews() {
        ClusterSingle<NotifSettings> appSettings;
        SettingsApi settingsApi = this.presenter;
        if (settingsApi != null) {
            appSettings = settingsApi.getAppSettings();
        } else {
            appSettings = null;
        }

        if (appSettings != null) {
            ClusterSingle<NotifSettings> settings = appSettings.subscribeOn(ProviderRegistry.getSecondProvider());
            ClusterSingle<NotifSettings> scheduledSettings = settings.observeOn(UiSchedulers.mainThread());
            scheduledSettings.subscribe(new SettingsObserver(this, this.s()));
        }

    }

    @Override
    public final void setupListeners() {
    }

    /**
     * Does nothing without a presenter. Otherwise it requires all three switches to be in the
     * current view, since a null from findCachedView makes isChecked throw.
     */
    @Override
    public final void saveSettings() {
        ClusterSingle<Response<Void>> update;

        SettingsApi settingsApi = this.presenter;

        if (settingsApi == null) {
            update = null;
        } else {
            // swNotif maps to submissionNotif, swComment to commentNotif, and swConversation to
            // topicNotif.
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
            // The update's result is ignored. EmptyObserver only completes the subscription.
            update.subscribeOn(ProviderRegistry.getSecondProvider())
                    .observeOn(UiSchedulers.mainThread())
                    .subscribe(new EmptyObserver(this.s()));
        }

    }

    public InsideNotifFragment() {
        super();
    }
}
