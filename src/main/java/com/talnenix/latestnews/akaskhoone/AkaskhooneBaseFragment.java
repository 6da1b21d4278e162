/*
 * Gives a fragment Hilt injection: get2 lazily builds one FragmentComponentManager, whose
 * component is cast to AkaskhooneListFragmentInjector and injects the fragment once on attach.
 * Both getContext and the layout inflater hand out Hilt FragmentContextWrapper contexts in place
 * of the bare host context. The wrapper is built on first use after super.onAttach has set the
 * host context, and is kept for later calls.
 */
package com.talnenix.latestnews.akaskhoone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.util2.Provider2;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

abstract class AkaskhooneBaseFragment extends Fragment implements Provider2 {

    private volatile FragmentComponentManager componentManager;

    private ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Set from the Hilt get-context-fix flag; when true, getContext keeps returning the wrapper
     * after the host context is gone.
     */
    private boolean hasWrapperContext;

    private final Object componentLock = new Object();

    private boolean injected = false;

    // Returns null before attach unless the wrapper context is to be kept.
    @Override
    public final Context getContext() {
        // Example: after detach super.getContext() is null; with hasWrapperContext false this
        // returns null, with it true the cached wrapper is returned.
        boolean noContext = super.getContext() == null && !hasWrapperContext;
        if (noContext) return null;
        else {
            initializeContext();
            return contextWrapper;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater
                .cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object get2() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }}
        return this.componentManager.generatedComponent();
    }

    private void initializeContext() {
        if (this.contextWrapper == null) {
            // Needs a non-null super.getContext(), which exists only after super.onAttach, so each
            // onAttach calls super first.
            this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasWrapperContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when an existing wrapper belongs to a different activity, meaning the same
        // fragment instance was attached to another host.
        dagger.hilt.internal.Preconditions.checkState(this.contextWrapper == null
                        || FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context!"
                        + " Hilt Fragments should not be retained.");
        initializeContext();
        // Fragment's onAttach(Context) may itself call onAttach(Activity), so both overrides can
        // run; the flag keeps injection to one pass.
        if (!this.injected) {
            this.injected = true;
            AkaskhooneListFragmentInjector injector = (AkaskhooneListFragmentInjector) get2();
            injector.inject(((AkaskhooneListFragment) this));
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        initializeContext();
        if (!this.injected) {
            this.injected = true;
            AkaskhooneListFragmentInjector injector = (AkaskhooneListFragmentInjector) get2();
            injector.inject(((AkaskhooneListFragment) this));
        }
    }
}
