package com.talnenix.latestnews.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.network2.BaseBottomSheet;
import support.ContextChecker;

public abstract class ConversationOptionFragmentBase extends BaseBottomSheet {
  private ViewComponentManager.FragmentContextWrapper componentManager;

  private boolean contextChecked;

  private boolean injected = false;

  /**
   * Both attach paths call this. The flag makes injection happen only once per instance.
   */
  @Override
  protected final void inject() {
    if (!injected) {
      injected = true;
      ((ConversationOptionInjector) get2()).injectConversationOption((ConversationOptionBottomSheetFragment) this);
    }
  }

  /**
   * The wrapper is built once, from whatever base context exists at the time. contextChecked is
   * recorded together with it.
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
    // Fails when a wrapper already exists for a different activity, meaning the fragment was
    // attached again elsewhere.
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
    // Returns null only when there is no base context and the check never passed. Otherwise the
    // wrapper is created if needed and returned.
    if (super.v() == null && !contextChecked) {
      return null;
    } else {
      ensureComponentManager();
      return componentManager;
    }
  }
}
