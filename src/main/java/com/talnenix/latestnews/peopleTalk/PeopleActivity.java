/*
 * Shows the people-talk feed: one news-list fragment in a ViewPager under an action bar, with
 * buttons for a new post, search, bookmarks and a filter, plus a right-hand drawer. onCreate
 * inflates the layout into the inherited drawer and binds views. It then reads the category from
 * the intent extras. For text shared from another app, it also rewrites the extras and starts
 * CommentSendActivity with that text, before loadNewsList builds the page. Between onStart and
 * onStop the activity is registered on EventBus. There, main-thread handlers toggle the audio
 * panel and the new-post button, request storage permission for new downloads and flag a recreate
 * that onStart carries out.
 */
package com.talnenix.latestnews.peopleTalk;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.bookmark.BookmarkNewActivity;
import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.listFragments.GeneralNewsListFragment;
import com.talnenix.latestnews.listFragments.FeedItemData;
import com.talnenix.latestnews.search.FindActivity;
import com.talnenix.latestnews.services.AudioService;
import com.talnenix.latestnews.services.ListAudioService;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import analytics.AnalyticsTracker;

import app.audioplayer.AudioPlayerFragment;

import app.download.AudioStateEvent;
import app.download.DownloadEvent;
import app.download.EnabledFlag;
import app.download.FixedCodeProvider;
import app.download.NewsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PeopleActivity
  extends PeopleActivityBase
{
  /**
   * Keys are patterns that match placeholders such as (y_1) literally; each value is the drawable
   * id for that placeholder.
   */
  private static HashMap peopleUtil_PatternIcons = new HashMap();
  @BindView(R.id.act_btn_filter)
  ImageButton actBtnFilter;
  @BindView(R.id.action_button)
  FloatingActionButton actBtnNewPost;
  @BindView(R.id.action_bar)
  RelativeLayout actionBar;
  @BindView(R.id.audio_container)
  FrameLayout audioContainer;
  private int category;
  private Bundle extras;
  @BindView(R.id.refresh)
  ImageButton refresh;
  @BindView(R.id.stl)
  SmartTabLayout stl;
  @BindView(R.id.title)
  TextView title;
  private final Typeface typeface = app.download.AppFonts.getTypeface();
  private app.ads3.TabPagerAdapter pagerAdapter;
  /**
   * Passed to setOffscreenPageLimit, so up to 4 pages on each side of the current one stay alive.
   */
  private int offscreenPageLimit = 4;
  /**
   * Text received through a send intent. It stays empty unless onCreate handles such an intent,
   * and newPost forwards it as sharedText.
   */
  private String sharedText = "";
  @BindView(R.id.vp)
  ViewPager vp;
  
  // Emoji placeholders mapped to their drawables
  static
  {
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_1)", R.drawable.y_1);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_2)", R.drawable.y_2);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_3)", R.drawable.y_3);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_4)", R.drawable.y_4);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_5)", R.drawable.y_5);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_6)", R.drawable.y_6);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_7)", R.drawable.y_7);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_8)", R.drawable.y_8);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_9)", R.drawable.y_9);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_10)", R.drawable.y_10);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_11)", R.drawable.y_11);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_12)", R.drawable.y_12);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_13)", R.drawable.y_13);
    addEmojisToCollectionList(peopleUtil_PatternIcons, "(y_14)", R.drawable.y_14);
  }
  
  public PeopleActivity()
  {
    Spannable.Factory.getInstance();
  }
  
  /**
   * Pattern.quote makes the key match the placeholder literally; without it, "(y_1)" would be read
   * as a group matching just y_1.
   */
  private static void addEmojisToCollectionList(Map paramMap, String paramString, int paramInt)
  {
    paramMap.put(Pattern.compile(Pattern.quote(paramString)), Integer.valueOf(paramInt));
  }
  
  @Override
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Inserted at index 0 because DrawerLayout treats its first child as the main content, which
    // leaves the drawer views above it.
    View localView = ((LayoutInflater)getSystemService("layout_inflater")).inflate(R.layout.activity_sport, null, false);
    drawerLayout.addView(localView, 0);
    // Binding runs after the view is added, since the bound views must already be in the
    // activity's hierarchy.
    ButterKnife.bind(this);
    ((AppBarLayout.LayoutParams)actionBar.getLayoutParams()).getScrollFlags();
    // The launching intent must carry extras; a null bundle makes the next line throw.
    extras = getIntent().getExtras();
    // A missing "key" falls back to 1000000; "12" gives 12, and a non-numeric value throws
    // NumberFormatException.
    category = extras.getString("key") != null ? Integer.parseInt(extras.getString("key")) : 1000000;
    title.setText(getString(R.string.ga_harfmardom));
    title.setTypeface(typeface);
    // 8 is View.GONE and 0 is View.VISIBLE, so refresh is hidden and the filter button is shown.
    refresh.setVisibility(8);
    actBtnFilter.setVisibility(0);
    Intent localIntent = getIntent();
    String action = localIntent.getAction();
    String type = localIntent.getType();
    // Text shared from another app opens the new post screen
    if ("android.intent.action.SEND".equals(action) && type != null)
    {
      BaseBundle localBundle = extras;
      if (localBundle != null)
      {
        localBundle.putString("key", String.valueOf(getResources().getInteger(R.integer.category_words)));
        extras.putString("id", "0");
        extras.putString("Ads", "");
        extras.putString("defaultsubcategory", null);
        extras.putString("listtype", "6");
        extras.putString("title", null);
        extras.putString("subCat", null);
        // Stored before newPost runs, so the shared text reaches the started activity.
        sharedText = localIntent.getStringExtra("android.intent.extra.TEXT");
        newPost();
      }
    }
    actBtnNewPost.show();
    actBtnNewPost.setBackgroundResource(R.color.action_button_material_color);
    // Runs last so that the list reads the extras a send intent has rewritten.
    loadNewsList();
  }
  
  @Override
  protected final void onPause()
  {
    int audioState = ListAudioService.state;
    super.onPause();
  }
  
  /**
   * Copies the extras into a FeedItemData, hides the tab strip and removes the action bar's
   * shadow. It then installs a new adapter holding one GeneralNewsListFragment built from those
   * values. Each call replaces the previous adapter, which is how onRefresh reloads the list.
   */
  private void loadNewsList()
  {
    FeedItemData localFeedItemData = new FeedItemData();
    localFeedItemData.setAds(extras.getString("Ads"));
    localFeedItemData.setDefaultSubcategory(extras.getString("defaultsubcategory"));
    localFeedItemData.setKey(extras.getString("key"));
    localFeedItemData.setListType(extras.getString("listtype"));
    localFeedItemData.setTitle(extras.getString("title"));
    extras.getString("subCat");
    stl.setVisibility(8);
    actionBar.setElevation(0.0F);
    actionBar.setTranslationZ(0.0F);
    pagerAdapter = new app.ads3.TabPagerAdapter(getSupportFragmentManager());
    pagerAdapter.addFragment(GeneralNewsListFragment.newInstanceWithCategory(localFeedItemData.getKey(), localFeedItemData.getTitle(), localFeedItemData.getListType(), localFeedItemData.getAds(), false, false, 0, true, 0, localFeedItemData.getDefaultSubcategory()), localFeedItemData.getTitle());
    vp.setAdapter(pagerAdapter);
    vp.setOffscreenPageLimit(offscreenPageLimit);
    vp.setCurrentItem(1);
  }
  
  @Override
  public final void onPermissionResult(int paramInt) {}
  
  @OnClick
  public void goToBookmark()
  {
    Intent localIntent = new Intent(this, BookmarkNewActivity.class);
    // Sent as an int under "Category", whereas goToSearch sends the same value as a String under
    // "Cat".
    localIntent.putExtra("Category", category);
    startActivity(localIntent);
  }
  
  @OnClick
  public void goToSearch()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("Cat", String.valueOf(category));
    Intent localIntent = new Intent(getApplicationContext(), FindActivity.class);
    localIntent.putExtras(localBundle);
    startActivity(localIntent);
  }
  
  @OnClick
  public void newPost()
  {
    // Nothing starts unless AppContext.checkLogin passes. Empty id and ParentID are sent, and the
    // category comes from the category_words resource.
    if (AppContext.checkLogin(this))
    {
      Intent localIntent = new Intent(this, CommentSendActivity.class);
      localIntent.putExtra("id", "");
      localIntent.putExtra("cat", String.valueOf(getResources().getInteger(R.integer.category_words)));
      localIntent.putExtra("ParentID", "");
      localIntent.putExtra("sharedText", sharedText);
      startActivity(localIntent);
    }
  }
  
  @Override
  protected final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Only request code 100 is handled, and only with RESULT_OK (-1) and non-null data; other
    // codes return at once.
    switch (paramInt1)
    {
    default: 
      return;
    case 100: 
      if ((paramInt2 == -1) && (paramIntent != null)) {
        paramIntent.getStringArrayListExtra("android.speech.extra.RESULTS");
      }
      break;
    }
  }
  
  @Override
  @OnClick
  public void onBackPressed()
  {
    try
    {
      // 5 is Gravity.RIGHT: an open right drawer is closed first, and only otherwise does back
      // leave the screen. Any exception falls back to the default behaviour.
      if (drawerLayout.isDrawerOpen(5)) {
        drawerLayout.closeDrawer(5);
      } else {
        super.onBackPressed();
      }
    }
    catch (Exception localException)
    {
      super.onBackPressed();
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(AudioStateEvent paramAudioStateEvent)
  {
    try
    {
      // Command 1 shows the audio container and player fragment, but only while AudioService is
      // running; status 0 hides the container. The two checks are independent, so one event can do
      // both.
      if ((paramAudioStateEvent.getCommand() == 1) && (AudioService.isRunning))
      {
        if (audioContainer != null) {
          audioContainer.setVisibility(0);
        }
        NewsUtils.showAudioFragment(paramAudioStateEvent, this);
      }
      if (paramAudioStateEvent.getStatus() == 0) {
        if (audioContainer != null) {
          audioContainer.setVisibility(8);
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(DownloadEvent paramDownloadEvent)
  {
    if (paramDownloadEvent != null) {
      if (paramDownloadEvent.isNew()) {
        // Runtime permission requests apply from API 23 on, so nothing is requested on older
        // devices.
        if (Build.VERSION.SDK_INT >= 23) {
          requestAppPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, R.string.ForcastString, 23);
        }
      }
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(FixedCodeProvider paramFixedCodeProvider)
  {
    // Only code 321 sets the flag; onStart consumes it.
    if (paramFixedCodeProvider.getFixedCode() == 321) {
      AppContext.needsRecreate = true;
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(EnabledFlag paramEnabledFlag)
  {
    if (paramEnabledFlag != null) {
      // If the flag is enabled and the button is visible, the button is hidden and, when the panel
      // state is 0, panel(1) is posted. If the flag is disabled and the button is hidden, the
      // button is shown again. Other combinations leave the button alone.
      if ((paramEnabledFlag.isEnabled()) && (actBtnNewPost.getVisibility() == 0))
      {
        actBtnNewPost.hide();
        if (AudioPlayerFragment.panelState == 0) {
          EventBus.getDefault().post(AudioStateEvent.panel(1));
        }
      }
      else if ((!paramEnabledFlag.isEnabled()) && (actBtnNewPost.getVisibility() != 0))
      {
        actBtnNewPost.show();
      }
    }
  }
  
  @OnClick
  public void onOption()
  {
    drawerLayout.openDrawer(5);
  }
  
  @OnClick
  public void onRefresh()
  {
    loadNewsList();
  }
  
  @Override
  protected final void onResume()
  {
    try
    {
      super.onResume();
      // Posted after registration in onStart, so this activity's own AudioStateEvent handler also
      // receives the event.
      if (AudioService.isRunning) {
        EventBus.getDefault().post(AudioStateEvent.showPlayer());
      } else {
        EventBus.getDefault().post(AudioStateEvent.status(0));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  @Override
  protected final void onStart()
  {
    try
    {
      super.onStart();
      // The flag is set by the FixedCodeProvider handler. Clearing it after recreate() keeps the
      // recreated instance's onStart from recreating again, and HomeActivity.pendingRecreate is
      // raised as well.
      if (AppContext.needsRecreate)
      {
        drawerLayout.closeDrawer(5);
        recreate();
        AppContext.needsRecreate = false;
        HomeActivity.pendingRecreate = true;
      }
      AnalyticsTracker.trackScreen(this, getString(R.string.ga_harfmardom));
      // Pairs with unregister in onStop, so the event handlers fire only while the screen is
      // started.
      EventBus.getDefault().register(this);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  @Override
  protected final void onStop()
  {
    int audioState = ListAudioService.state;
    super.onStop();
    EventBus.getDefault().unregister(this);
  }
  
  @OnClick
  public void onViewClicked()
  {
    NewsUtils.showFilterPopup(actBtnFilter, this, true);
  }
}
