/*
 * Hilt base for a bottom sheet that wraps the fragment's context so that injection and layout
 * inflation resolve through a Hilt fragment component. ensureContextWrapper builds the wrapper
 * lazily from the host context. Both onAttach overloads call it before inject, and getContext and
 * onGetLayoutInflater hand the wrapped context out. The injected flag limits member injection of
 * OtherUserMoreOptionsFragment to the first attach.
 */
package com.talnenix.latestnews.profile.otherUser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.network2.BaseBottomSheet;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltOtherUserFragment extends BaseBottomSheet {
    private ViewComponentManager.FragmentContextWrapper contextWrapper;
    private boolean hasBaseContext;
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read once, together with the wrapper, and later lets getContext return
            // the wrapper even when the host context is null.
            this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        boolean sameActivity = true;
        // On first attach the wrapper is null and the check passes. A fragment reattached to a
        // different activity would still hold the old wrapper, so checkState throws
        // IllegalStateException.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    protected final void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so injection happens at most once even if both
            // onAttach overloads run.
            this.injected = true;
            ((OtherUserFragmentInjector) get2()).inject((OtherUserMoreOptionsFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and the flag false, null is returned, as in a plain fragment;
        // otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
