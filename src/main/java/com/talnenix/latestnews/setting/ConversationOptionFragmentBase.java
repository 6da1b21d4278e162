/*
 * Hilt base for ConversationOptionBottomSheetFragment. On attach it builds a
 * FragmentContextWrapper around the base context and asks the component from get2() to inject the
 * fragment. getContext() and the layout inflater both hand out wrapped contexts instead of the raw
 * one. Wrapper creation and injection each happen at most once per instance.
 */
package com.talnenix.latestnews.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.network2.BaseBottomSheet;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class ConversationOptionFragmentBase extends BaseBottomSheet {
  private ViewComponentManager.FragmentContextWrapper contextWrapper;

  private boolean contextChecked;

  private boolean injected = false;

  @Override
  protected final void inject() {
    // Both onAttach overloads call this, so the flag limits injection to one run; the cast throws
    // if another subclass extends this base.
    if (!injected) {
      injected = true;
      ((ConversationOptionInjector) get2()).injectConversationOption((ConversationOptionBottomSheetFragment) this);
    }
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once with the wrapper and used by getContext() to decide whether to keep returning
      // the wrapper after detaching.
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // Re-attaching is accepted only to the activity the existing wrapper was built from; any other
    // activity makes checkState throw.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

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
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Context getContext() {
    // Returns null only when detached and the flag was not set; otherwise it builds the wrapper if
    // needed and returns it.
    if (super.getContext() == null && !contextChecked) {
      return null;
    } else {
      ensureContextWrapper();
      return contextWrapper;
    }
  }
}
