/*
 * Base class for EnterPhoneFragment that gives it dependency injection and a wrapped context. The
 * component comes from a FragmentComponentManager that get2() creates on first use; on attach,
 * whichever onAttach overload runs builds the FragmentContextWrapper and then, only on the first
 * attach, casts the component to DetailFragmentInjector and injects this fragment as an
 * EnterPhoneFragment. getContext() and onGetLayoutInflater() expose wrapped contexts instead of
 * the raw host context.
 */
package com.talnenix.latestnews.profile.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import fragments.BaseFragment;
import app.util2.Provider2;

public abstract class Hilt_LoginFragmentAlt extends BaseFragment implements Provider2 {
    private ViewComponentManager.FragmentContextWrapper contextWrapper;
    private boolean usesWrapperContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Reattaching is allowed only to the same activity the existing wrapper was built from; a
        // different activity trips this precondition.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The Activity overload and the Context overload can both run on one attach; this flag
        // stops the second from injecting again.
        if (!injected) {
            injected = true;
            ((DetailFragmentInjector) get2()).injectFragment((EnterPhoneFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((DetailFragmentInjector) get2()).injectFragment((EnterPhoneFragment) this);
        }
    }

    @Override
    public final Object get2() {
        if (componentManager == null) {
            // Checked once without the lock for speed and again inside it, so concurrent callers
            // never create two managers.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Captured once alongside the wrapper; a true value makes getContext() skip its null
            // return after the fragment detaches.
            usesWrapperContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Returns the wrapped context; null only while detached unless the wrapper is always used.
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !usesWrapperContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
