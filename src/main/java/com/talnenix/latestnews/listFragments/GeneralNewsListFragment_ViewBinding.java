/*
 * Connects GeneralNewsListFragment's fields to the views of its layout and wires two clicks to its
 * methods: the view ad_main calls onStickyClicked and refreshbtn calls onViewClicked. The
 * constructor binds twelve fields and two listeners; unbind nulls the fields, removes both
 * listeners and drops the clicked views, so the listeners no longer hold the fragment.
 */
package com.talnenix.latestnews.listFragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.adivery.sdk.AdiveryNativeAdView;
import com.talnenix.latestnews.R;

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer;

import butterknife.internal.Utils;

public class GeneralNewsListFragment_ViewBinding implements Unbinder {
  private GeneralNewsListFragment target;

  /**
   * Kept only so unbind can remove the listener set on ad_main.
   */
  private View adMainView;

  /**
   * Kept only so unbind can remove the refresh listener.
   */
  private View refreshButtonView;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws here with the
   * quoted field or method name in the message.
   */
  public GeneralNewsListFragment_ViewBinding(GeneralNewsListFragment target, View source) {
    this.target = target;

    // Reused for both click targets; each is copied into its field before the next lookup
    // overwrites it.
    View view;
    target.generalfragmentRecycler = Utils.castView(Utils.findRequiredView(source, R.id.generalfragment_recycler, "field 'generalfragmentRecycler'"), R.id.generalfragment_recycler, "field 'generalfragmentRecycler'", RecyclerView.class);
    target.generalfragmentSwiperefresh = Utils.castView(Utils.findRequiredView(source, R.id.generalfragment_swiperefresh, "field 'generalfragmentSwiperefresh'"), R.id.generalfragment_swiperefresh, "field 'generalfragmentSwiperefresh'", SwipeRefreshLayout.class);
    target.errorPage = Utils.castView(Utils.findRequiredView(source, R.id.error_page, "field 'errorPage'"), R.id.error_page, "field 'errorPage'", LinearLayout.class);
    target.progress = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.progress, "field 'progress'"), com.talnenix.akharinkhabar.R.id.progress, "field 'progress'", LinearLayout.class);
    target.nodataPage = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.nodata_page, "field 'nodataPage'"), com.talnenix.akharinkhabar.R.id.nodata_page, "field 'nodataPage'", LinearLayout.class);
    target.cvPinned = Utils.castView(Utils.findRequiredView(source, R.id.cvPinned, "field 'cvPinned'"), R.id.cvPinned, "field 'cvPinned'", CardView.class);
    target.txtPinned = Utils.castView(Utils.findRequiredView(source, R.id.txtPinned, "field 'txtPinned'"), R.id.txtPinned, "field 'txtPinned'", TextView.class);
    target.imgPinned = Utils.castView(Utils.findRequiredView(source, R.id.civPinned, "field 'imgPinned'"), R.id.civPinned, "field 'imgPinned'", ImageView.class);
    target.imgReplay = Utils.castView(Utils.findRequiredView(source, R.id.imgReplay, "field 'imgReplay'"), R.id.imgReplay, "field 'imgReplay'", ImageView.class);
    target.stickyAd = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.native_ad_view, "field 'stickyAd'"), com.talnenix.akharinkhabar.R.id.native_ad_view, "field 'stickyAd'", AdiveryNativeAdView.class);
    target.tapsellSticky = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.tapsell_native_ad_sticky, "field 'tapsellSticky'"), com.talnenix.akharinkhabar.R.id.tapsell_native_ad_sticky, "field 'tapsellSticky'", NativeAdViewContainer.class);
    target.btnAdiveryStickyAction = Utils.castView(Utils.findRequiredView(source, com.talnenix.akharinkhabar.R.id.adivery_call_to_action, "field 'btnAdiveryStickyAction'"), com.talnenix.akharinkhabar.R.id.adivery_call_to_action, "field 'btnAdiveryStickyAction'", AppCompatButton.class);

    view = Utils.findRequiredView(source, R.id.ad_main, "method 'onStickyClicked'");
    this.adMainView = view;
    // The listener calls the fragment through the constructor's target parameter, not this.target,
    // so it would still reach the fragment after the fields are cleared; unbind removes it for
    // that reason.
    view.setOnClickListener(new StickyClickListener() {
      @Override
      public void doClick(View v) {
        target.onStickyClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.refreshbtn, "method 'onViewClicked'");
    this.refreshButtonView = view;
    view.setOnClickListener(new RefreshClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * A second call throws because target is already null. The listener views are held by this
   * binding rather than the fragment, so they can still be reached after the fragment's fields are
   * nulled.
   */
  @Override
  public void unbind() {
    GeneralNewsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalfragmentRecycler = null;
    target.generalfragmentSwiperefresh = null;
    target.errorPage = null;
    target.progress = null;
    target.nodataPage = null;
    target.cvPinned = null;
    target.txtPinned = null;
    target.imgPinned = null;
    target.imgReplay = null;
    target.stickyAd = null;
    target.tapsellSticky = null;
    target.btnAdiveryStickyAction = null;

    adMainView.setOnClickListener(null);
    adMainView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }

  /**
   * onClick is final and only forwards to doClick, so each anonymous subclass in the constructor
   * supplies just the click action.
   */
  private static abstract class StickyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
      doClick(v);
    }

    
    public abstract void doClick(View v);
  }

  /**
   * Same shape as StickyClickListener, used for the refresh button.
   */
  private static abstract class RefreshClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
      doClick(v);
    }

    
    public abstract void doClick(View v);
  }
}
