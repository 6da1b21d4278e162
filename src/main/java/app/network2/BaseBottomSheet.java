package app.network2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.download.UserSession;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import injection.FragmentInjectorComponent;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import news.BookmarkSync;

/**
 * Base of the app's bottom sheets. It inflates the sheet's layout and runs the setup hooks in a
 * fixed order once the view exists: setupViews, setupListeners, setupNightModeList, onAfterViews,
 * loadData, onAfterData. Closing the sheet calls saveSettings. Sheets without their own Hilt base
 * are injected through inject(), which subclasses with one override.
 */
public abstract class BaseBottomSheet extends BottomSheetDialogFragment {

    /**
     * Receives the night mode picked in a sheet; the host activity implements it when it cares.
     */
    public interface NightModeCallback {
        void setNightMode(int mode);
    }

    public UserSession userSession;

    public BookmarkSync bookmarkSync;

    /**
     * The sheet's running requests; cleared when the view goes.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    private volatile FragmentComponentManager componentManager;

    private boolean injected;

    public final CompositeDisposable disposables() {
        return disposables;
    }

    public void setUserSession(UserSession userSession) {
        this.userSession = userSession;
    }

    public void setBookmarkSync(BookmarkSync bookmarkSync) {
        this.bookmarkSync = bookmarkSync;
    }

    /**
     * The fragment component of this sheet.
     */
    public final Object get2() {
        if (componentManager == null) {
            synchronized (this) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((FragmentInjectorComponent) get2()).injectOptionsFragment(this);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        inject();
    }

    public NightModeCallback getNightModeCallback() {
        return getActivity() instanceof NightModeCallback ? (NightModeCallback) getActivity() : null;
    }

    /**
     * The sheet's layout; subclasses give it under either name.
     */
    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        setupListeners();
        setupNightModeList();
        onAfterViews();
        loadData();
        onAfterData();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeHook();
    }

    @Override
    public void onPause() {
        onPauseHook();
        super.onPause();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        saveSettings();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        clearViewCache();
        super.onDestroyView();
    }

    public void setupViews() {
    }

    public void setupListeners() {
    }

    public void setupNightModeList() {
    }

    public void onAfterViews() {
    }

    public void loadData() {
    }

    public void onAfterData() {
    }

    public void saveSettings() {
    }

    public void clearViewCache() {
    }

    public void onPauseHook() {
    }

    public void onResumeHook() {
    }
}
