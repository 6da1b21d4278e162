/*
 * Binds and clears the four view fields of a TableFragmentSubTable. The constructor looks up each
 * id in the inflated view and casts it to the field's type, and it fails if an id is missing or
 * the type differs. unbind nulls the fields once.
 */
package com.talnenix.latestnews.sport.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.talnenix.latestnews.R;

public class TableFragmentSubTable_ViewBinding implements Unbinder {
  private TableFragmentSubTable target;

  public TableFragmentSubTable_ViewBinding(TableFragmentSubTable target, View source) {
    this.target = target;

    target.frmTblRecycler = Utils.castView(Utils.findRequiredView(source, R.id.frmTblRecycler, "field 'frmTblRecycler'"), R.id.frmTblRecycler, "field 'frmTblRecycler'", RecyclerView.class);
    target.progress = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.progress, "field 'progress'"), com.talnenix.akharinkhabar.R.id.progress, "field 'progress'", LinearLayout.class);
    target.frmTblTop = Utils.castView(Utils.findRequiredView(source, R.id.frmTblTop, "field 'frmTblTop'"), R.id.frmTblTop, "field 'frmTblTop'", RelativeLayout.class);
    target.frmRoundRefresh = Utils.castView(Utils.findRequiredView(source, R.id.frmRoundRefresh, "field 'frmRoundRefresh'"), R.id.frmRoundRefresh, "field 'frmRoundRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TableFragmentSubTable target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the fragment's helpers skip their view updates.
    target.frmTblRecycler = null;
    target.progress = null;
    target.frmTblTop = null;
    target.frmRoundRefresh = null;
  }
}
