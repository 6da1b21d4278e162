package com.talnenix.latestnews.sport.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.component.LiveFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.util2.Provider2;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 *  Base of {@link LiveFragment} that creates its Hilt component and injects it once
 *  through {@link app.component.LiveFragmentComponent}.
 */

abstract class HiltLiveFragmentBase extends Fragment implements Provider2 {

    /**
     *  For marking if injection occurred.
     */
    private boolean injected = false;

    // Context wrapper returned by getContext().
    private ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Set from ContextChecker when the wrapper is created, and stays false if no wrapper was ever
     * made.
     */
    private boolean componentAttached;

    // Guards the lazy creation of the component manager.
    private final Object componentLock = new Object();

    // Component manager, created on first use.
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Holds only on the first attach, or when the existing wrapper was built for this same
        // activity.
        dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                                || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        ensureContextWrapper();
        // Both attach paths build the wrapper and then inject, and the null check and injected
        // flag make repeats do nothing.
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final Object get2() {
        // Double-checked lazy creation: the lock allows only one manager, and volatile lets other
        // threads see it once it is assigned.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
                    super.getContext(),
                    this);

            // Remembered for getContext() once the base context is gone.
            componentAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Hands out a clone of the base inflater bound to the context
     * FragmentComponentManager.createContextWrapper returns for this fragment.
     */
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
    /**
     * Returns the wrapper, never the raw context. The result is null only when there is no base
     * context and the check at wrapper creation was false.
     */
    @Override
    public final Context getContext() {
        // Without a base context the wrapper is only handed out when the check allowed it.
        if (super.getContext() == null && !componentAttached) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
    /**
     *  Performs the injection. This prevents Hilt from repeated injections.
     */
    private void inject() {

        if (!injected) {
            // The flag is set before the call, so an injection that throws is not retried.
            injected = true;
            ((LiveFragmentComponent) get2()).inject((LiveFragment) this);
        }
    }
}
