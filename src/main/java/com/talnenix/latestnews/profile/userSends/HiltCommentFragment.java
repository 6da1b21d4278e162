/*
 * Hilt base fragment that owns a fragment component manager, wraps the host context for injection
 * and inflation, and injects once on first attach. get2 creates the component lazily behind
 * double-checked locking, and ensureContextWrapper wraps the host context lazily. Both onAttach
 * overloads create the wrapper before resolving the injector through get2. The injector's inject
 * takes no argument, so the fragment is cast but never handed over.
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

abstract class HiltCommentFragment extends Fragment implements Provider2 {
    private ViewComponentManager.FragmentContextWrapper contextWrapper;
    private boolean hasBaseContext;
    /**
     * volatile makes a manager written inside the lock visible to threads that read the field
     * outside it.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        boolean sameActivity = true;
        // On first attach the wrapper is null and the check passes. Reattaching to a different
        // activity leaves the old wrapper in place, so checkState throws IllegalStateException.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The flag is set before injecting in both overloads, so a fragment that gets both
        // callbacks, or is attached again, is injected only once.
        if (!this.injected) {
            this.injected = true;
            CommentFragmentInjector injector = (CommentFragmentInjector) get2();
            // The cast still verifies that this is the concrete fragment type.
            CommentFragmentWithTab fragment = (CommentFragmentWithTab) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            CommentFragmentInjector injector = (CommentFragmentInjector) get2();
            // The cast still verifies that this is the concrete fragment type.
            CommentFragmentWithTab fragment = (CommentFragmentWithTab) this;
            injector.inject();
        }
    }

    @Override
    public final Object get2() {
        // The first null check skips the lock once the manager exists, and the second stops two
        // threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is computed once with the wrapper and lets getContext return the wrapper
            // even when the host context is null.
            this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater around a Hilt wrapper gives views inflated by this fragment access
        // to its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Without a host context and with the flag false, null is returned, as in a plain
        // fragment; otherwise the wrapper is built if needed and returned.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
