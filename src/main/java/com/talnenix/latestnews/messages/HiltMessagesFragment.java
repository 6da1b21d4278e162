/*
 * Adds component-based injection and a wrapped Context to a fragment base class. Both onAttach
 * overloads create the context wrapper first and then inject through the component from get2().
 * They share one injected flag, so each instance is injected once. get2() builds the component
 * manager lazily with double-checked locking on componentLock, and the volatile field makes the
 * new manager visible to other threads. getContext() and onGetLayoutInflater() return the wrapper
 * in place of the raw context.
 */
package com.talnenix.latestnews.messages;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import fragments.BaseFragment;
import app.util2.Provider2;

public abstract class HiltMessagesFragment extends BaseFragment implements Provider2 {
    private ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set once in ensureContextWrapper from isFragmentGetContextFixDisabled; when true,
     * getContext() still returns the wrapper after the base context has gone null.
     */
    private boolean isHiltContext;
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Re-attaching is allowed only to the same activity: an existing wrapper must resolve back
        // to this activity, or checkState throws with this message.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        // onAttach(Activity) and onAttach(Context) share the injected flag, so whichever runs first
        // injects and the other skips.
        if (!this.injected) {
            this.injected = true;
            ((MessagesFragmentInjector)this.get2()).inject((MessagesFragmentBase)this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((MessagesFragmentInjector)this.get2()).inject((MessagesFragmentBase)this);
        }
    }

    @Override
    public final Object get2() {
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                // The second null check inside the lock stops two threads that both passed the
                // outer check from creating two managers.
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * The wrapper and isHiltContext are fixed on the first call from the super.getContext() of that moment;
     * later calls change neither.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a wrapper built from the parent inflater, so layouts
        // inflated through it get the fragment's wrapped context.
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Context getContext() {
        // This returns null only when super.getContext() is null and the flag is false; otherwise it
        // returns the wrapper, created if needed.
        if (super.getContext() == null) {
            if (!this.isHiltContext) {
                return null;
            }
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }
}
