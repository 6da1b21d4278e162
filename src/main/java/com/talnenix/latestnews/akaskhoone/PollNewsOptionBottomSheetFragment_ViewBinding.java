/*
 * Wires the share and bookmark rows of a PollNewsOptionBottomSheetFragment to txtShare and
 * txtBookmark. unbind removes both listeners once and throws on a second call.
 */
package com.talnenix.latestnews.akaskhoone;

import android.view.View;

import butterknife.Unbinder;

import com.talnenix.akharinkhabar.R;

public final class PollNewsOptionBottomSheetFragment_ViewBinding implements Unbinder {
  private PollNewsOptionBottomSheetFragment target;

  private View layoutShareView;

  private View layoutBookmarkView;

  /**
   * Both rows must exist in the layout, or findRequiredView throws.
   */
  public PollNewsOptionBottomSheetFragment_ViewBinding(final PollNewsOptionBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layoutShare, "method 'txtShare'");
    layoutShareView = view;
    view.setOnClickListener(v -> target.txtShare());
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layoutBookmark, "method 'txtBookmark'");
    layoutBookmarkView = view;
    view.setOnClickListener(v -> target.txtBookmark());
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
    layoutBookmarkView.setOnClickListener(null);
    layoutBookmarkView = null;
  }
}
