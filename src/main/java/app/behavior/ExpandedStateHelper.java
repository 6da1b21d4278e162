package app.behavior;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Saves and restores the expanded state of an {@link Expandable} view. */
public final class ExpandedStateHelper {

  private static final String EXPANDED_HINT = "expanded";
  private static final String EXPANDED_COMPONENT_ID_HINT = "expandedComponentIdHint";

  private final View view;
  private boolean expanded = false;

  private int expandedComponentId = 0;

  public ExpandedStateHelper(Expandable expandable) {
    // Throws ClassCastException unless the Expandable is also a View.
    this.view = (View) expandable;
  }

  public Bundle saveState() {
    Bundle fireHint = new Bundle();
    fireHint.putBoolean(EXPANDED_HINT, expanded);
    fireHint.putInt(EXPANDED_COMPONENT_ID_HINT, expandedComponentId);
    return fireHint;
  }

  public void restoreState(Bundle fireHint) {
    // Missing keys fall back to collapsed and id 0, so an empty Bundle resets the state; a null
    // Bundle throws.
    expanded = fireHint.getBoolean(EXPANDED_HINT, false);
    expandedComponentId = fireHint.getInt(EXPANDED_COMPONENT_ID_HINT, 0);
    if (expanded) {
      // Let the parent CoordinatorLayout react to the restored view.
      ViewParent parent = view.getParent();
      // With no parent yet, or any other parent type, the notification is skipped.
      if (parent instanceof CoordinatorLayout) {
        ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
      }
    }
  }

  public int getExpandedComponentId() {
    return expandedComponentId;
  }

  /** Returns true if the view is expanded. */
  public boolean isExpanded() {
    return expanded;
  }

}
