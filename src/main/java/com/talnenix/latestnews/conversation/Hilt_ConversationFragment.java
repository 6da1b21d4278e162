/*
 * Hilt base for ConversationListFragment. On attach it wraps the host context once, builds the
 * fragment component on demand and injects the fragment a single time. Afterwards getContext and
 * the layout inflater both hand out that wrapped context, so code and views in the fragment see it
 * instead of the bare activity.
 */
package com.talnenix.latestnews.conversation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import fragments.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ConversationFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    private volatile FragmentComponentManager componentManager;

    /**
     * Created once by ensureContextWrapper and returned by getContext for as long as the fragment
     * lives.
     */
    private ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled; when true,
     * getContext returns the wrapper even after the fragment has lost its host context.
     */
    private boolean hasHiltContext;

    private final Object componentLock = new Object();

    private boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-attaching is allowed only to the same activity: if a wrapper already exists it must
        // belong to this activity, otherwise checkState throws IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        // Both onAttach overloads run the same wrapper-then-inject steps; this flag keeps
        // injection to one run when both are called during a single attach.
        if (!injected) {
            injected = true;
            ((ConversationFragmentComponent) generatedComponent()).inject((ConversationListFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((ConversationFragmentComponent) generatedComponent()).inject((ConversationListFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Unlocked null check for speed, locked re-check so concurrent callers share one
        // FragmentComponentManager.
        if (componentManager == null) {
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
            // The wrapper is built from the raw host context the first time only; later attaches
            // reuse it.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read from the same host context at the same moment, so it is fixed for
            // the fragment's life.
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a wrapper context means views inflated for this fragment get
        // the wrapped context rather than the activity's own.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Returns null when detached, as a plain fragment would, unless the flag is set; then the
        // wrapper is returned, created here if still missing.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
