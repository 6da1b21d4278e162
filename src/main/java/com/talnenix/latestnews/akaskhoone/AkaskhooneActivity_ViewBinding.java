/*
 * Connects an AkaskhooneActivity to its inflated content. It looks up each view by ID, casts it
 * into the activity's fields and sets click listeners that call the activity's handlers. Views
 * that only get a listener are kept in fields of this class so that unbind can detach them. unbind
 * works once: it clears the activity's view fields and the listeners, and a second call throws.
 */
package com.talnenix.latestnews.akaskhoone;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.talnenix.latestnews.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class AkaskhooneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and also serves as the marker that unbind has already run.
   */
  private AkaskhooneActivity target;

  private View refreshView;

  private View actBtnFilterView;

  private View contactusView;

  private View optionsView;

  private View backbtnView;

  private View searchView;

  private View bookmarkSubjectView;

  /**
   * Every lookup uses findRequiredView, so a layout missing any of these IDs makes construction
   * throw rather than leave a field null.
   */
  public AkaskhooneActivity_ViewBinding(final AkaskhooneActivity target, View source) {
    this.target = target;

    View view;
    target.title = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.title, "field 'title'"),
        R.id.title, "field 'title'", TextView.class);
    target.actionBar = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.action_bar, "field 'actionBar'"),
        R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
    target.stl = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.stl, "field 'stl'"),
        R.id.stl, "field 'stl'", SmartTabLayout.class);
    target.vp = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.vp, "field 'vp'"),
        R.id.vp, "field 'vp'", ViewPager.class);
    // refresh is both a field and a click target, so one lookup serves both; the same holds for
    // act_btn_filter and contactus.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onRefresh'");
    target.refresh = butterknife.internal.Utils.castView(view, R.id.refresh, "field 'refresh'", ImageButton.class);
    refreshView = view;
    view.setOnClickListener(v -> target.onRefresh());
    view = butterknife.internal.Utils.findRequiredView(source, R.id.act_btn_filter, "field 'actBtnFilter' and method 'onViewClicked'");
    target.actBtnFilter = butterknife.internal.Utils.castView(view, R.id.act_btn_filter, "field 'actBtnFilter'", ImageButton.class);
    actBtnFilterView = view;
    // The filter and contact buttons both call onViewClicked with the clicked view, which switches
    // on its ID.
    view.setOnClickListener(v -> target.onViewClicked(v));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.contactus, "field 'contactus' and method 'onViewClicked'");
    target.contactus = butterknife.internal.Utils.castView(view, R.id.contactus, "field 'contactus'", ImageButton.class);
    contactusView = view;
    view.setOnClickListener(v -> target.onViewClicked(v));
    target.audioContainer = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.audio_container, "field 'audioContainer'"),
        R.id.audio_container, "field 'audioContainer'", FrameLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.options, "method 'onOption'");
    optionsView = view;
    view.setOnClickListener(v -> target.onOption());
    // The on-screen back button calls the activity's onBackPressed, so it closes the drawer first,
    // as the system back key does.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.backbtn, "method 'onBackPressed'");
    backbtnView = view;
    view.setOnClickListener(v -> target.onBackPressed());
    view = butterknife.internal.Utils.findRequiredView(source, R.id.search, "method 'goToSearch'");
    searchView = view;
    view.setOnClickListener(v -> target.goToSearch());
    view = butterknife.internal.Utils.findRequiredView(source, R.id.bookmark_subject, "method 'goToBookmark'");
    bookmarkSubjectView = view;
    view.setOnClickListener(v -> target.goToBookmark());
  }

  @Override
  public void unbind() {
    AkaskhooneActivity target = this.target;
    // Copying target to a local lets the activity's fields still be cleared after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.actionBar = null;
    target.stl = null;
    target.vp = null;
    target.refresh = null;
    target.actBtnFilter = null;
    target.contactus = null;
    target.audioContainer = null;

    // Each listener lambda captures the activity, so removing the listeners frees the activity
    // from views that may outlive it.
    refreshView.setOnClickListener(null);
    refreshView = null;
    actBtnFilterView.setOnClickListener(null);
    actBtnFilterView = null;
    contactusView.setOnClickListener(null);
    contactusView = null;
    optionsView.setOnClickListener(null);
    optionsView = null;
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    bookmarkSubjectView.setOnClickListener(null);
    bookmarkSubjectView = null;
  }
}
