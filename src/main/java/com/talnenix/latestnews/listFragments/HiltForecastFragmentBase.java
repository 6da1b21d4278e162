/*
 * Fragment base that gives its subclass a Hilt component and a Hilt-wrapped context, then injects
 * the subclass once. On the first onAttach the framework context is wrapped, get2() creates the
 * component manager on first use, and the generated component, cast to ForecastTabListener,
 * injects this fragment as a ForcastFragmentTab. getContext() and onGetLayoutInflater() hand out
 * the wrapped context, so code that reads the context or inflates views sees the wrapper.
 */
package com.talnenix.latestnews.listFragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.util2.Provider2;
import dagger.hilt.android.internal.managers.ViewComponentManager;

abstract class HiltForecastFragmentBase extends Fragment implements Provider2 {
    private ViewComponentManager.FragmentContextWrapper contextWrapper;
    private boolean hiltContext;
    /**
     * Volatile, with double-checked locking on componentLock, so threads that race into get2()
     * create one manager and see it fully built.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before injection runs, so a later onAttach(Activity) or onAttach(Context) call cannot
     * inject a second time.
     */
    private boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // such as a fragment kept and attached to a second activity; the first attach passes
        // because the wrapper is still null.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            // The flag is set before the call, so if injection throws, a later attach does not
            // retry it.
            this.injected = true;
            ((ForecastTabListener) get2()).injectForecastTab((ForcastFragmentTab) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // onAttach(Context) skips the activity-match check that onAttach(Activity) performs, but
        // shares the same one-time injection guard.
        if (!this.injected) {
            this.injected = true;
            ((ForecastTabListener) get2()).injectForecastTab((ForcastFragmentTab) this);
        }
    }

    @Override
    public final Object get2() {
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
            // Set only while the wrapper is created; when true, getContext() keeps returning the
            // wrapper even after super.getContext() becomes null.
            this.hiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater j0 = super.onGetLayoutInflater(bundle);
        // Clones the inflater around a Hilt wrapper, so views inflated for this fragment get the
        // component context.
        return j0.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(j0, this));
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.hiltContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
