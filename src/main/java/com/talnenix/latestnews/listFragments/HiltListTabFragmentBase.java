/*
 * Fragment base for ListFragmentWithTab that wraps the fragment's context for Hilt, lazily creates
 * the component manager, and runs injection on the first attach. Both onAttach overloads ensure
 * the wrapper, cast the generated component from get2() to TabInjector and call its no-argument
 * inject(). The fragment itself is not passed to the injector. getContext() and
 * onGetLayoutInflater() route through the same wrapper.
 */
package com.talnenix.latestnews.listFragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.util2.Provider2;
import dagger.hilt.android.internal.managers.ViewComponentManager;

abstract class HiltListTabFragmentBase extends Fragment implements Provider2 {
    private ViewComponentManager.FragmentContextWrapper contextWrapper;
    private boolean hiltContext;
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Flipped before injection so that repeated onAttach(Activity) or onAttach(Context) calls never
     * inject twice.
     */
    private boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // The check passes when no wrapper exists yet; otherwise the activity found through the
        // existing wrapper must be the same object as the one passed in, or IllegalStateException
        // is thrown.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            // Set first, so a second attach, or an exception thrown during injection, never leads
            // to a repeat run.
            this.injected = true;
            // Fails with ClassCastException if the generated component does not implement
            // TabInjector.
            TabInjector injector = (TabInjector) get2();
            // The cast makes sure this base only backs ListFragmentWithTab.
            ListFragmentWithTab tab = (ListFragmentWithTab) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The same one-time injection as onAttach(Activity), but without the activity-match check.
        if (!this.injected) {
            this.injected = true;
            TabInjector injector = (TabInjector) get2();
            // Same cast as in onAttach(Activity); if this object is of another subclass, it fails
            // here with ClassCastException.
            ListFragmentWithTab tab = (ListFragmentWithTab) this;
            injector.inject();
        }
    }

    @Override
    public final Object get2() {
        // The volatile read outside the lock is the fast path; only the first callers contend for
        // componentLock, and the inner null check keeps the manager unique.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Taken from the framework context at wrapper creation and never changed afterwards;
            // getContext() uses it to decide whether to return the wrapper once the fragment's own
            // context is gone.
            this.hiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater j0 = super.onGetLayoutInflater(bundle);
        return j0.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(j0, this));
    }

    @Override
    public final Context getContext() {
        // With hiltContext false, a detached fragment returns null; with hiltContext true, the
        // wrapper built earlier is returned.
        if (super.getContext() == null && !this.hiltContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
