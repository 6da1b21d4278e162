package com.talnenix.latestnews.sport.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.component.TableMainFragmentComponent;
import app.context.ContextChecker;
import app.util2.Provider2;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 *  Base of {@link TableFragmentMain} that creates its Hilt component and injects it once
 *  through {@link app.component.TableMainFragmentComponent}.
 */

abstract class HiltTableMainFragmentBase extends Fragment implements Provider2 {

    /**
     *  For marking if injection occurred.
     */
    private boolean injected = false;

    // Context wrapper returned by v().
    private ViewComponentManager$FragmentContextWrapper contextWrapper;

    /**
     * Set from ContextChecker when the wrapper is created, and false until then.
     */
    private boolean componentAttached;

    // Guards the lazy creation of the component manager.
    private final Object componentLock = new Object();

    // Component manager, created on first use.
    private volatile dagger.hilt.android.internal.managers.g_2 componentManager;

    @Override
    public void Z(Activity activity) {
        super.Z(activity);

        // Passes on the first attach, or when the current wrapper belongs to this same activity.
        androidx.core.content.d_2.n(
                        contextWrapper == null
                                || dagger.hilt.android.internal.managers.g_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        ensureContextWrapper();
        // Wrapper creation and injection both run here and in a0, and each happens only once.
        inject();
    }

    @Override
    public void a0(Context context) {
        super.a0(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final Object get2() {
        // Lazily creates a single manager under the lock, and volatile publishes it safely to
        // later callers on any thread.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.g_2(this);
                }
            }
        }
        return componentManager.i();
    }    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.g_2.b(
                    super.v(),
                    this);

            // Remembered for v() once the base context is gone.
            componentAttached = ContextChecker.check(super.v());
        }
    }

    /**
     * Inflation uses a clone of the base inflater bound to the context g_2.c returns for this
     * fragment.
     */
    public final LayoutInflater j0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.j0(savedInstanceState);
        return inflater.cloneInContext(
                dagger.hilt.android.internal.managers.g_2.c(inflater, this));
    }
    /**
     * Always returns the wrapper, or null when the base context is gone and the check had not
     * allowed it.
     */
    @Override
    public final Context v() {
        // Without a base context the wrapper is only handed out when the check allowed it.
        if (super.v() == null && !componentAttached) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
    /**
     *  Performs the injection. This prevents Hilt from repeated injections.
     */
    private void inject() {

        if (!injected) {
            // Marked before the call, so a failed injection is not attempted again.
            injected = true;
            ((TableMainFragmentComponent) get2()).inject((TableFragmentMain) this);
        }
    }
}
