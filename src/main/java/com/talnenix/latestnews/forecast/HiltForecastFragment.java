/*
 * Hilt base for ForecastFragment. On attach it builds one context wrapper tied to this fragment
 * and injects the fragment once through FragmentInjectorComponent. The component manager is
 * created lazily under a lock. getContext() returns the wrapper, and the cloned layout inflater is
 * built on one too. Both onAttach overloads cast this to ForecastFragment.
 */
package com.talnenix.latestnews.forecast;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import di.FragmentInjectorComponent;

import dagger.hilt.internal.GeneratedComponentManager;

abstract class HiltForecastFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Holds the get-context-fix flag, read once when the wrapper is built; getContext() uses it to
     * decide what to return once the base context is gone.
     */
    private boolean injected;
    private boolean injectionDone;
    private final Object componentLock;
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private FragmentContextWrapper contextWrapper;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException when a wrapper already exists and belongs to a different
        // activity than the one now attaching.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injectionDone) {
            injectionDone = true;
            ((FragmentInjectorComponent) generatedComponent()).injectForecastFragment((ForecastFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injectionDone) {
            injectionDone = true;
            ((FragmentInjectorComponent) generatedComponent()).injectForecastFragment((ForecastFragment) this);
        }
    }

    HiltForecastFragment() {
        this.componentLock = new Object();
        this.injectionDone = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check stops two racing threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // injected stays false until the wrapper is first built, so before any attach this returns
        // null. After detach it also returns null, unless the flag was true, in which case the
        // earlier wrapper is returned.
        if (super.getContext() == null && !injected) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
