/*
 * Connects ForcastFragmentTab's annotated fields to the views of an inflated layout and later
 * releases them. The constructor looks each view up by id, checks its type and assigns it; unbind
 * nulls the same eight fields so the fragment holds no views after its view is destroyed.
 */
package com.talnenix.latestnews.listFragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.talnenix.latestnews.R;

import butterknife.internal.Utils;

public class ForcastFragmentTab_ViewBinding implements Unbinder {
  private ForcastFragmentTab target;

  /**
   * Each lookup is required: a missing id or a view of another type throws at bind time, and the
   * quoted field name goes into that error message.
   */
  public ForcastFragmentTab_ViewBinding(ForcastFragmentTab target, View source) {
    this.target = target;

    target.ListFragmentWithTabTab = Utils.castView(Utils.findRequiredView(source, R.id.ListFragmentWithTab_tab, "field 'ListFragmentWithTabTab'"), R.id.ListFragmentWithTab_tab, "field 'ListFragmentWithTabTab'", TabLayout.class);
    target.ListFragmentWithTabs = Utils.castView(Utils.findRequiredView(source, R.id.ListFragmentWithTab_tabs, "field 'ListFragmentWithTabs'"), R.id.ListFragmentWithTab_tabs, "field 'ListFragmentWithTabs'", ConstraintLayout.class);
    target.ListFragmentWithTabVp = Utils.castView(Utils.findRequiredView(source, R.id.ListFragmentWithTab_vp, "field 'ListFragmentWithTabVp'"), R.id.ListFragmentWithTab_vp, "field 'ListFragmentWithTabVp'", ViewPager.class);
    target.progress = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.progress, "field 'progress'"), com.talnenix.akharinkhabar.R.id.progress, "field 'progress'", LinearLayout.class);
    // The shadow field is a plain View, so no cast is needed.
    target.ListFragmentWithTabShadow = Utils.findRequiredView(source, R.id.ListFragmentWithTab_shadow, "field 'ListFragmentWithTabShadow'");
    target.web_view = Utils.castView(Utils.findRequiredView(source, R.id.web_view, "field 'web_view'"), R.id.web_view, "field 'web_view'", WebView.class);
    target.native_view = Utils.castView(Utils.findRequiredView(source, R.id.native_view, "field 'native_view'"), R.id.native_view, "field 'native_view'", LinearLayout.class);
    target.loader = Utils.castView(Utils.findRequiredView(source, R.id.sport_progress_wheel, "field 'loader'"), R.id.sport_progress_wheel, "field 'loader'", ProgressBar.class);
  }

  /**
   * Clearing target first makes a second call fail with IllegalStateException instead of running
   * twice; the fragment calls this from onDestroyView.
   */
  @Override
  public void unbind() {
    ForcastFragmentTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ListFragmentWithTabTab = null;
    target.ListFragmentWithTabs = null;
    target.ListFragmentWithTabVp = null;
    target.progress = null;
    target.ListFragmentWithTabShadow = null;
    target.web_view = null;
    target.native_view = null;
    target.loader = null;
  }
}
