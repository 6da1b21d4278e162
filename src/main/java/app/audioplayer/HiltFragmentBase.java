/*
 * Base fragment that wires the gallery fragment into Dagger Hilt. On attach it builds a context
 * wrapper bound to a lazily created component manager and then asks the component, cast to
 * FragmentInjector, to inject the fragment. getContext and onGetLayoutInflater hand out that
 * wrapper, so anything resolved from the fragment's context reaches the component.
 */
package app.audioplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {

    private ContextWrapper contextWrapper;
    private boolean contextChecked;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Both onAttach overloads inject; this flag makes injection happen once when the framework
     * routes one overload through the other.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A second attach is allowed only if the activity behind the existing wrapper is the same
        // one, so a retained fragment moved to a new activity fails here.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector)this.generatedComponent()).injectFragment((ImageGalleryFragment)this);
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector)this.generatedComponent()).injectFragment((ImageGalleryFragment)this);
        }

    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // The wrapper is built once, from the first non-wrapped context, and reused on later
            // attaches.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The recorded flag decides in getContext whether a null framework context yields
            // null.
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a wrapped context means views inflated for this fragment see
        // the Hilt-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach, this returns null unless the flag recorded in
        // ensureContextWrapper is set; otherwise the wrapper is created on demand and returned.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }
}
