/*
 * Hilt base for InsideNotifFragment. On attach it wraps the base context and asks the component
 * from get2() to inject the fragment. getContext() returns that wrapper, and the layout inflater
 * is cloned onto a wrapper of its own. The check in onAttach(Activity) keeps a re-attach tied to
 * the activity the wrapper was built for.
 */
package com.talnenix.latestnews.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.network2.BaseBottomSheet;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class InsideNotifFragmentBase extends BaseBottomSheet {
  private ViewComponentManager.FragmentContextWrapper contextWrapper;

  private boolean contextChecked;

  private boolean injected = false;

  /**
   * Guarded so that calls from both onAttach overloads inject this fragment only once.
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
   * and used by getContext().
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // A second attach is accepted only to the same activity the existing wrapper resolves to; any
    // other activity makes checkState throw.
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
    // Views inflated for this fragment receive a wrapper built around this inflater rather than
    // the raw inflater's context.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Context getContext() {
    // Returns null only when detached and contextChecked is false; otherwise it ensures the
    // wrapper exists and returns it, even after detaching.
    if (super.getContext() == null && !contextChecked) {
      return null;
    } else {
      ensureContextWrapper();
      return contextWrapper;
    }
  }
}
