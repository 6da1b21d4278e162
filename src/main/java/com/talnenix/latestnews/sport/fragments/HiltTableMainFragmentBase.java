package com.talnenix.latestnews.sport.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.component.TableMainFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.util2.Provider2;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 *  Base of {@link TableFragmentMain} that creates its Hilt component and injects it once
 *  through {@link app.component.TableMainFragmentComponent}.
 */

abstract class HiltTableMainFragmentBase extends Fragment implements Provider2 {

    /**
     *  For marking if injection occurred.
     */
    private boolean injected = false;

    // Context wrapper returned by getContext().
    private ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Set from ContextChecker when the wrapper is created, and false until then.
     */
    private boolean componentAttached;

    // Guards the lazy creation of the component manager.
    private final Object componentLock = new Object();

    // Component manager, created on first use.
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Passes on the first attach, or when the current wrapper belongs to this same activity.
        dagger.hilt.internal.Preconditions.checkState(
                        contextWrapper == null
                                || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        ensureContextWrapper();
        // Wrapper creation and injection both run here and in onAttach(Context), and each happens
        // only once.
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
        // Lazily creates a single manager under the lock, and volatile publishes it safely to
        // later callers on any thread.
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
     * Inflation uses a clone of the base inflater bound to the context
     * FragmentComponentManager.createContextWrapper returns for this fragment.
     */
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
    /**
     * Always returns the wrapper, or null when the base context is gone and the check had not
     * allowed it.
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
            // Marked before the call, so a failed injection is not attempted again.
            injected = true;
            ((TableMainFragmentComponent) get2()).inject((TableFragmentMain) this);
        }
    }
}
