/*
 * Fragment base for GeneralNewsListFragment that sets up a Hilt component and a wrapped context,
 * then injects the fragment exactly once. Either onAttach overload builds the context wrapper,
 * asks get2() for the generated component, casts it to FragmentInjector and passes this, cast to
 * GeneralNewsListFragment. The injected flag is shared by both overloads. getContext() and the
 * layout inflater expose the wrapper instead of the raw framework context.
 */
package com.talnenix.latestnews.listFragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.util2.Provider2;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltGeneralNewsFragmentBase extends Fragment implements Provider2 {
    private ViewComponentManager.FragmentContextWrapper contextWrapper;
    private boolean hiltContext;
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set to true before injection, so whichever of onAttach(Activity) and onAttach(Context) runs
     * second skips it.
     */
    private boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Passes on the first attach, while the wrapper is still null; later it throws
        // IllegalStateException if the stored wrapper leads to a different activity than the one
        // passed in.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            // Flipped before inject runs, so an exception during injection leaves the flag true
            // and injection is not tried again.
            this.injected = true;
            ((FragmentInjector) get2()).inject((GeneralNewsListFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // onAttach(Context) runs the same one-time injection as onAttach(Activity) but without the
        // activity-match check.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) get2()).inject((GeneralNewsListFragment) this);
        }
    }

    @Override
    public final Object get2() {
        // Double-checked locking: the unsynchronized read skips the lock once the volatile field
        // is set, and the second read inside the lock stops two threads from each creating a
        // manager.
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
        // Returns null only when the framework context is null and hiltContext is false;
        // hiltContext is set together with the wrapper, so in the other case the wrapper already
        // exists.
        if (super.getContext() == null && !this.hiltContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
