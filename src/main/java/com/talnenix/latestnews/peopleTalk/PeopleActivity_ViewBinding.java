/*
 * Wires PeopleActivity's views and click handlers. The constructor looks up each required view in
 * the given root, casts it into the matching activity field, and attaches a debounced click
 * listener that forwards to an activity method. The views that carry listeners are kept so unbind
 * can clear both the activity fields and the listeners; unbind works once and then throws.
 */
package com.talnenix.latestnews.peopleTalk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnenix.latestnews.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PeopleActivity_ViewBinding
  implements Unbinder
{
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private PeopleActivity target;
  /**
   * Views that carry click listeners, kept only so unbind can detach them.
   */
  private View viewSearch;
  private View viewBookmark;
  private View viewFilter;
  private View viewNewPost;
  private View viewBack;
  private View viewOptions;
  private View viewRefresh;
  
  /**
   * paramView is the root searched for every id, and paramPeopleActivity is final so each
   * anonymous click handler can call into it.
   */
  public PeopleActivity_ViewBinding(final PeopleActivity paramPeopleActivity, View paramView)
  {
    target = paramPeopleActivity;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view has another type; both name the field in the message.
    paramPeopleActivity.title = Utils.castView(Utils.findRequiredView(paramView, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    paramPeopleActivity.actionBar = Utils.castView(Utils.findRequiredView(paramView, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
    paramPeopleActivity.stl = Utils.castView(Utils.findRequiredView(paramView, R.id.stl, "field 'stl'"), R.id.stl, "field 'stl'", SmartTabLayout.class);
    paramPeopleActivity.vp = Utils.castView(Utils.findRequiredView(paramView, R.id.vp, "field 'vp'"), R.id.vp, "field 'vp'", ViewPager.class);
    // The refresh button both fills a field and drives onRefresh, so one lookup serves both.
    View localView = Utils.findRequiredView(paramView, R.id.refresh, "field 'refresh' and method 'onRefresh'");
    paramPeopleActivity.refresh = Utils.castView(localView, R.id.refresh, "field 'refresh'", ImageButton.class);
    viewRefresh = localView;
    // DebouncingOnClickListener drops further clicks until the first one has been handled, so a
    // quick double tap runs the handler once.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramPeopleActivity.onRefresh();
      }
    });
    localView = Utils.findRequiredView(paramView, R.id.act_btn_filter, "field 'actBtnFilter' and method 'onViewClicked'");
    paramPeopleActivity.actBtnFilter = Utils.castView(localView, R.id.act_btn_filter, "field 'actBtnFilter'", ImageButton.class);
    viewFilter = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramPeopleActivity.onViewClicked();
      }
    });
    localView = Utils.findRequiredView(paramView, R.id.action_button, "field 'actBtnNewPost' and method 'newPost'");
    paramPeopleActivity.actBtnNewPost = Utils.castView(localView, R.id.action_button, "field 'actBtnNewPost'", FloatingActionButton.class);
    viewNewPost = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramPeopleActivity.newPost();
      }
    });
    paramPeopleActivity.audioContainer = Utils.castView(Utils.findRequiredView(paramView, R.id.audio_container, "field 'audioContainer'"), R.id.audio_container, "field 'audioContainer'", FrameLayout.class);
    // Options, back, search and bookmark have click methods but no field, so only the view is
    // kept.
    localView = Utils.findRequiredView(paramView, R.id.options, "method 'onOption'");
    viewOptions = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramPeopleActivity.onOption();
      }
    });
    // Tapping this view goes through the activity's onBackPressed, which first closes an open
    // right-hand drawer.
    localView = Utils.findRequiredView(paramView, R.id.backbtn, "method 'onBackPressed'");
    viewBack = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramPeopleActivity.onBackPressed();
      }
    });
    localView = Utils.findRequiredView(paramView, R.id.search, "method 'goToSearch'");
    viewSearch = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramPeopleActivity.goToSearch();
      }
    });
    // The parameter is reused for the last lookup, since the root view is not needed afterwards.
    paramView = Utils.findRequiredView(paramView, R.id.bookmark_subject, "method 'goToBookmark'");
    viewBookmark = paramView;
    paramView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramPeopleActivity.goToBookmark();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    PeopleActivity localPeopleActivity = target;
    if (localPeopleActivity != null)
    {
      target = null;
      localPeopleActivity.title = null;
      localPeopleActivity.actionBar = null;
      localPeopleActivity.stl = null;
      localPeopleActivity.vp = null;
      localPeopleActivity.refresh = null;
      localPeopleActivity.actBtnFilter = null;
      localPeopleActivity.actBtnNewPost = null;
      localPeopleActivity.audioContainer = null;
      // Listeners are removed so the detached views no longer reach the activity through the
      // anonymous handlers.
      viewRefresh.setOnClickListener(null);
      viewRefresh = null;
      viewFilter.setOnClickListener(null);
      viewFilter = null;
      viewNewPost.setOnClickListener(null);
      viewNewPost = null;
      viewOptions.setOnClickListener(null);
      viewOptions = null;
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewSearch.setOnClickListener(null);
      viewSearch = null;
      viewBookmark.setOnClickListener(null);
      viewBookmark = null;
      return;
    }
    // Reached when target is already null, that is, on a second unbind.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
