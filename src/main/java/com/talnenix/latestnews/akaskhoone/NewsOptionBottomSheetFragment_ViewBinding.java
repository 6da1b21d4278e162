/*
 * Wires six option rows of a NewsOptionBottomSheetFragment to its handlers by ID; none of the rows
 * is stored on the fragment itself. Each row view is kept here only so unbind can remove its
 * listener. unbind may run once, and a second call throws.
 */
package com.talnenix.latestnews.akaskhoone;

import android.view.View;

import butterknife.Unbinder;

import com.talnenix.akharinkhabar.R;

public final class NewsOptionBottomSheetFragment_ViewBinding implements Unbinder {
  private NewsOptionBottomSheetFragment target;

  private View layoutShareView;

  private View layoutFilterView;

  private View layoutMoreNewsView;

  private View layoutDetailView;

  private View layoutReportView;

  private View layoutBookmarkView;

  /**
   * Construction throws if any of the six rows is missing from the layout.
   */
  public NewsOptionBottomSheetFragment_ViewBinding(final NewsOptionBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    // Handler names differ from the row IDs: layoutShare calls txtShare, layoutFilter calls
    // txtFilter, layoutMoreNews calls txtMoreNews and layoutBookmark calls txtBookmark.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layoutShare, "method 'txtShare'");
    layoutShareView = view;
    view.setOnClickListener(v -> target.txtShare());
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layoutFilter, "method 'txtFilter'");
    layoutFilterView = view;
    view.setOnClickListener(v -> target.txtFilter());
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layoutMoreNews, "method 'txtMoreNews'");
    layoutMoreNewsView = view;
    view.setOnClickListener(v -> target.txtMoreNews());
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layoutReport, "method 'layoutReport'");
    layoutReportView = view;
    view.setOnClickListener(v -> target.layoutReport());
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layoutDetail, "method 'layoutDetail'");
    layoutDetailView = view;
    view.setOnClickListener(v -> target.layoutDetail());
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layoutBookmark, "method 'txtBookmark'");
    layoutBookmarkView = view;
    view.setOnClickListener(v -> target.txtBookmark());
  }

  @Override
  public void unbind() {
    // No fields on the fragment need clearing, so target is checked and nulled directly, without a
    // local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
    layoutFilterView.setOnClickListener(null);
    layoutFilterView = null;
    layoutMoreNewsView.setOnClickListener(null);
    layoutMoreNewsView = null;
    layoutReportView.setOnClickListener(null);
    layoutReportView = null;
    layoutDetailView.setOnClickListener(null);
    layoutDetailView = null;
    layoutBookmarkView.setOnClickListener(null);
    layoutBookmarkView = null;
  }
}
