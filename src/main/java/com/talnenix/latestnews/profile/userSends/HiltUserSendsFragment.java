/*
 * Hilt base fragment for UserSendsFragment. It lazily creates its own fragment component, wraps
 * the host context so that injection and inflation go through that component, and injects members
 * once on first attach. Both onAttach overloads build the wrapper with ensureContextWrapper before
 * calling get2, and getContext and onGetLayoutInflater return wrapped contexts.
 */
package com.talnenix.latestnews.profile.userSends;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.util2.Provider2;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltUserSendsFragment extends Fragment implements Provider2 {
    private ViewComponentManager.FragmentContextWrapper contextWrapper;
    private boolean hasBaseContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        boolean sameActivity = true;
        // A retained fragment reattached to a new activity still holds the old wrapper, so
        // checkState throws IllegalStateException; on first attach the wrapper is null and the
        // check passes.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            // The flag is set before injecting, so later attaches and the second overload skip
            // injection.
            this.injected = true;
            ((UserSendsFragmentInjector) get2()).inject((UserSendsFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((UserSendsFragmentInjector) get2()).inject((UserSendsFragment) this);
        }
    }

    @Override
    public final Object get2() {
        // Double-checked locking on the volatile field creates a single manager even when get2 is
        // called from several threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    HiltUserSendsFragment() {}

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is computed once with the wrapper and decides whether getContext may return
            // the wrapper without a host context.
            this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater uses a Hilt wrapper, so inflated views can reach the fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Without a host context and with the flag false, null is returned; otherwise the wrapper
        // is created if needed and returned.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
