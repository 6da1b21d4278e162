/*
 * Same Hilt attach pattern as AkaskhooneBaseFragment, applied to a BaseBottomSheet: each onAttach
 * builds the context wrapper once, then inject casts the component from the inherited get2 to
 * NewsOptionBottomSheetInjector and injects the NewsOptionBottomSheetFragment subclass a single
 * time.
 */
package com.talnenix.latestnews.akaskhoone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.network2.BaseBottomSheet;

public abstract class NewsOptionBottomSheetBase extends BaseBottomSheet {

    private ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * True only if the get-context-fix flag is disabled; then getContext still returns the wrapper
     * after detach.
     */
    private boolean hasWrapperContext;
    private boolean injected = false;

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasWrapperContext) return null;
        else {
            initializeContext();
            return contextWrapper;
        }
    }

    private void initializeContext() {
        if (this.contextWrapper == null) {
            // Uses the raw host context from super, so it must run after super.onAttach; once the
            // wrapper exists, later calls do nothing.
            this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasWrapperContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects attaching this instance to a different activity than the one its cached wrapper
        // wraps.
        dagger.hilt.internal.Preconditions.checkState(this.contextWrapper == null
                        || FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context!"
                        + " Hilt Fragments should not be retained.");
        this.initializeContext();
        this.inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // If super.onAttach already went through onAttach(Activity), both steps here do nothing.
        this.initializeContext();
        this.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater
                .cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    protected final void inject() {
        // The flag is set before injecting, so a failing inject is not retried on the next attach.
        if (!this.injected) {
            this.injected = true;
            ((NewsOptionBottomSheetInjector) this.get2()).inject((NewsOptionBottomSheetFragment) this);
        }
    }
}
