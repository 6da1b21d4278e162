package com.talnenix.latestnews.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.network2.BaseBottomSheet;
import support.ContextChecker;

public abstract class InsideNotifFragmentBase extends BaseBottomSheet {
  private ViewComponentManager.FragmentContextWrapper componentManager;

  private boolean contextChecked;

  private boolean injected = false;

  /**
   * Guarded so that calls from both Z and a0 inject this fragment only once.
   */
  @Override
  protected final void inject() {
    if (!injected) {
      injected = true;
      ((InsideNotifFragmentInjector) get2()).injectInsideNotifFragment((InsideNotifFragment) this);
    }
  }

  /**
   * Created once from the base context present at the time. contextChecked is set in the same step
   * and used by v().
   */
  private void ensureComponentManager() {
    if (componentManager == null) {
      componentManager = dagger.hilt.android.internal.managers.g_2.b(super.v(), this);
      contextChecked = ContextChecker.check(super.v());
    }
  }

  @Override
  public final void Z(Activity activity) {
    super.Z(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentManager;
    // The check fails if an existing wrapper belongs to another activity, which means the fragment
    // was reattached.
    androidx.core.content.d_2.n(wrapper == null || dagger.hilt.android.internal.managers.g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentManager();
    inject();
  }

  @Override
  public final void a0(Context context) {
    super.a0(context);
    ensureComponentManager();
    inject();
  }

  @Override
  public final LayoutInflater j0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.j0(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.g_2.c(inflater, this));
  }

  @Override
  public final Context v() {
    if (super.v() == null && !contextChecked) {
      return null;
    } else {
      ensureComponentManager();
      return componentManager;
    }
  }
}
