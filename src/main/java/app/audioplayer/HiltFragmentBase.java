package app.audioplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

abstract class HiltFragmentBase extends Fragment implements uc.b_2 {

    private ViewComponentManager$FragmentContextWrapper contextWrapper;
    private boolean contextChecked;
    private volatile dagger.hilt.android.internal.managers.g_2 componentManager;
    private final Object lock = new Object();
    /**
     * Keeps injection to a single run even when both attach callbacks fire.
     */
    private boolean injected = false;

    @Override
    public void Z(Activity activity) {
        super.Z(activity);
        ViewComponentManager$FragmentContextWrapper wrapper = this.contextWrapper;
        // The condition holds on first attach, with no wrapper yet, or when the wrapper's base is
        // the same activity.
        androidx.core.content.d_2.n(wrapper == null || dagger.hilt.android.internal.managers.g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector)this.i()).injectFragment((ImageGalleryFragment)this);
        }

    }

    @Override
    public final void a0(Context context) {
        super.a0(context);
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector)this.i()).injectFragment((ImageGalleryFragment)this);
        }

    }

    @Override
    public final Object i() {
        // Lazily create the component manager with double-checked locking.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.g_2(this);
                }
            }
        }
        return this.componentManager.i();
    }

    private void ensureContextWrapper() {
        // Built once; later attaches keep the first wrapper and check result.
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.g_2.b(super.v(), this);
            this.contextChecked = rc.a_2.a(super.v());
        }

    }

    @Override
    public final LayoutInflater j0(Bundle bundle) {
        LayoutInflater inflater = super.j0(bundle);
        // cloneInContext keeps the inflater's factories while swapping in the returned context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.g_2.c(inflater, this));
    }

    @Override
    public final Context v() {
        // Returns null only when there is no base context and the check result is still false;
        // otherwise it always returns the wrapper, creating it if needed.
        if (super.v() == null && !this.contextChecked) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }
}
