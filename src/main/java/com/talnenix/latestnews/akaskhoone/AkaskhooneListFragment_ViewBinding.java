/*
 * Binds an AkaskhooneListFragment's views by ID. Required lookups fill its ad, list, swipe-refresh
 * and status-page fields, and two views get click listeners that call onViewClicked and
 * onStickyClicked. unbind clears all of these once and throws if called again.
 */
package com.talnenix.latestnews.akaskhoone;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.adivery.sdk.AdiveryNativeAdView;
import com.talnenix.akharinkhabar.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * IDs come from two R classes. Plain R is com.talnenix.akharinkhabar.R, and fully qualified
 * IDs are com.talnenix.latestnews.R. Each ID must use the class that defines it.
 */
public class AkaskhooneListFragment_ViewBinding implements Unbinder {
  private AkaskhooneListFragment target;

  private View refreshbtnView;

  private View adMainView;

  /**
   * Any missing ID makes findRequiredView throw, so the fragment's layout must contain all ten
   * views looked up here.
   */
  public AkaskhooneListFragment_ViewBinding(AkaskhooneListFragment target, View source) {
    this.target = target;

    View view;
    target.stickyAd = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.native_ad_view, "field 'stickyAd'"),
        R.id.native_ad_view, "field 'stickyAd'", AdiveryNativeAdView.class);
    target.btnAdiveryStickyAction = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.adivery_call_to_action, "field 'btnAdiveryStickyAction'"),
        R.id.adivery_call_to_action, "field 'btnAdiveryStickyAction'", AppCompatButton.class);
    target.generalfragmentRecycler = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, com.talnenix.latestnews.R.id.generalfragment_recycler, "field 'generalfragmentRecycler'"),
        com.talnenix.latestnews.R.id.generalfragment_recycler, "field 'generalfragmentRecycler'", RecyclerView.class);
    target.generalfragmentSwiperefresh = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, com.talnenix.latestnews.R.id.generalfragment_swiperefresh, "field 'generalfragmentSwiperefresh'"),
        com.talnenix.latestnews.R.id.generalfragment_swiperefresh, "field 'generalfragmentSwiperefresh'", SwipeRefreshLayout.class);
    target.errorPage = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, com.talnenix.latestnews.R.id.error_page, "field 'errorPage'"),
        com.talnenix.latestnews.R.id.error_page, "field 'errorPage'", LinearLayout.class);
    target.progress = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.progress, "field 'progress'"),
        R.id.progress, "field 'progress'", LinearLayout.class);
    target.nodataPage = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.nodata_page, "field 'nodataPage'"),
        R.id.nodata_page, "field 'nodataPage'", LinearLayout.class);
    target.layoutEndLoaderProgress = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, com.talnenix.latestnews.R.id.layout_end_loader_progress, "field 'layoutEndLoaderProgress'"),
        com.talnenix.latestnews.R.id.layout_end_loader_progress, "field 'layoutEndLoaderProgress'", MaterialProgressBar.class);
    view = butterknife.internal.Utils.findRequiredView(source, com.talnenix.latestnews.R.id.refreshbtn, "method 'onViewClicked'");
    refreshbtnView = view;
    // onViewClicked here takes no argument, unlike the activity's handler of the same name.
    view.setOnClickListener(v -> target.onViewClicked());
    view = butterknife.internal.Utils.findRequiredView(source, com.talnenix.latestnews.R.id.ad_main, "method 'onStickyClicked'");
    adMainView = view;
    // The sticky ad's click target is ad_main, a different view from native_ad_view, which fills
    // stickyAd.
    view.setOnClickListener(v -> target.onStickyClicked());
  }

  @Override
  public void unbind() {
    AkaskhooneListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling stickyAd makes a StickyAdRunnable that runs after unbind do nothing.
    target.stickyAd = null;
    target.btnAdiveryStickyAction = null;
    target.generalfragmentRecycler = null;
    target.generalfragmentSwiperefresh = null;
    target.errorPage = null;
    target.progress = null;
    target.nodataPage = null;
    target.layoutEndLoaderProgress = null;

    // Only the two clickable views are kept in this class; the others need no cleanup beyond
    // clearing the fragment's fields.
    refreshbtnView.setOnClickListener(null);
    refreshbtnView = null;
    adMainView.setOnClickListener(null);
    adMainView = null;
  }
}
