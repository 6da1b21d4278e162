/*
 * Fills the dependency fields of many fragments and bottom sheets with objects held by
 * ApplicationComponentImpl. Each public inject method either calls setters through a helper in a
 * related injector class, or hands the instance to a private method that calls the fragment's own
 * setters and returns it. Every value comes from a provider's get(), which returns the component's
 * cached instance. All screens therefore share one UserSession, one Glide manager, one
 * BookmarkSync and one copy of each API service. The first call that needs a service also builds
 * its whole chain: Gson, the cache, the session and the HTTP client.
 */
package com.talnenix.latestnews;

import app.audioplayer.GalleryBindings;
import app.audioplayer.ImageGalleryFragment;
import app.network2.BaseBottomSheet;

import com.talnenix.latestnews.akaskhoone.AkaskhooneListFragment;
import com.talnenix.latestnews.akaskhoone.AkaskhooneListFragmentFieldInjector;
import com.talnenix.latestnews.akaskhoone.NewsOptionBottomSheetFragment;
import com.talnenix.latestnews.akaskhoone.PollNewsOptionBottomSheetFragment;
import com.talnenix.latestnews.comment.myComments.MyCommentsFragment;
import com.talnenix.latestnews.conversation.ConversationListFragment;
import com.talnenix.latestnews.forecast.ForecastFragment;
import com.talnenix.latestnews.forecast.ForecastFragmentInjector;
import com.talnenix.latestnews.listFragments.ForcastFragmentTab;
import com.talnenix.latestnews.listFragments.ForecastTabFieldAccessor;
import com.talnenix.latestnews.listFragments.FragmentFieldSetters;
import com.talnenix.latestnews.listFragments.GeneralNewsListFragment;
import com.talnenix.latestnews.messages.MessagesFragmentBase;
import com.talnenix.latestnews.profile.login.EnterPhoneFragment;
import com.talnenix.latestnews.profile.login.OtpFragment;
import com.talnenix.latestnews.profile.otherUser.OtherUserMoreOptionsFragment;
import com.talnenix.latestnews.profile.userSends.UserSendsFragment;
import com.talnenix.latestnews.setting.ConversationOptionBottomSheetFragment;
import com.talnenix.latestnews.setting.InsideNotifFragment;
import com.talnenix.latestnews.sport.fragments.LiveFragment;
import com.talnenix.latestnews.sport.fragments.LiveFragmentInjector;
import com.talnenix.latestnews.sport.fragments.TableFragmentMain;
import com.talnenix.latestnews.sport.fragments.TableMainFragmentInjector;

/**
 * Holds only the application component and keeps no per-fragment state, so one injector can serve
 * any number of fragments.
 */
final class MembersInjectorImpl extends BaseFragment {
  private final ApplicationComponentImpl component;

  @Override
  public final void inject(NewsOptionBottomSheetFragment fragment) {
    injectNewsOptionBottomSheetFragment(fragment);
  }

  @Override
  public final void injectMyComments(MyCommentsFragment fragment) {
    injectMyCommentsFragment(fragment);
  }

  @Override
  public final void injectConversationOption(ConversationOptionBottomSheetFragment fragment) {
    injectConversationOptionBottomSheetFragment(fragment);
  }

  @Override
  public final void injectFragment(OtpFragment fragment) {
    injectOtpFragment(fragment);
  }

  @Override
  public final void inject(MessagesFragmentBase fragment) {
    injectMessagesFragmentBase(fragment);
  }

  @Override
  public final void inject(UserSendsFragment fragment) {
    injectUserSendsFragmentMembers(fragment);
  }

  @Override
  public final void inject(PollNewsOptionBottomSheetFragment fragment) {
    injectPollNewsOptionBottomSheetFragment(fragment);
  }

  @Override
  public final void injectInsideNotifFragment(InsideNotifFragment fragment) {
    injectInsideNotifFragmentMembers(fragment);
  }

  @Override
  public final void injectFragment(EnterPhoneFragment fragment) {
    injectEnterPhoneFragment(fragment);
  }

  @Override
  public final void injectOptionsFragment(BaseBottomSheet fragment) {
    // BaseBottomSheet goes through the same helper pattern as the other option sheets and gets the
    // session and BookmarkSync.
    injectBaseBottomSheet(fragment);
  }

  @Override
  public final void inject(ConversationListFragment fragment) {
    injectConversationListFragment(fragment);
  }

  @Override
  public final void inject(OtherUserMoreOptionsFragment fragment) {
    injectOtherUserMoreOptionsFragment(fragment);
  }

  @Override
  public final void injectFragment(ImageGalleryFragment fragment) {
    // Only the Glide manager is set; the gallery gets no session or API objects.
    GalleryBindings.setGlideManager(fragment, this.component.glideRequestManager.get());
  }

  /**
   * The tab fragments that call the no-argument inject() have no fields to fill.
   */
  @Override
  public final void inject() {
  }

  MembersInjectorImpl(final ApplicationComponentImpl component) {
    // This component supplies every injected value. The injector reads the component's provider
    // fields on each call rather than copying them.
    this.component = component;

  }

  /**
   * Empty lifecycle hooks, since this injector has nothing to set up or free.
   */
  @Override
  public final void initialize() {
		;
	}

  @Override
  public final void release() {
		;
	}

  private BaseBottomSheet injectBaseBottomSheet(BaseBottomSheet instance) {
    // The session is set first, then BookmarkSync. On a fresh component, the second call builds
    // NewsApi and its HTTP stack, while the session it needs is already cached by then.
    instance.setUserSession(this.component.preferences.get());
    instance.setBookmarkSync(this.component.newsRepository.get());
    return instance;
  }

  @Override
  public final void injectForecastFragment(ForecastFragment fragment) {
    // Only the session is injected here; no API objects are set.
    ForecastFragmentInjector.injectUserSession(fragment, this.component.preferences.get());
	}

  @Override
  public final void inject(LiveFragment fragment) {
    // The live and table screens receive the same pair: the user service and the session.
    LiveFragmentInjector.injectUserApi(fragment, this.component.appApi.get());
    LiveFragmentInjector.injectUserSession(fragment, this.component.preferences.get());
  }

  @Override
  public final void inject(TableFragmentMain fragment) {
    TableMainFragmentInjector.injectUserApi(fragment, this.component.appApi.get());
    TableMainFragmentInjector.injectUserSession(fragment, this.component.preferences.get());
  }

  @Override
  public final void inject(GeneralNewsListFragment fragment) {
    // On a fresh component these calls create, in order: the session, then the Glide options and
    // manager, then Gson, the cache and the client while the stat service is built. The news and
    // user services and BookmarkSync then reuse that same client and Gson.
    FragmentFieldSetters.setUserSession(fragment, this.component.preferences.get());
    FragmentFieldSetters.setGlideManager(fragment, this.component.glideRequestManager.get());
    FragmentFieldSetters.setStatApi(fragment, this.component.statApi.get());
    FragmentFieldSetters.setNewsApi(fragment, this.component.newsApi.get());
    FragmentFieldSetters.setUserApi(fragment, this.component.appApi.get());
    FragmentFieldSetters.setBookmarkSync(fragment, this.component.newsRepository.get());
  }

  @Override
  public final void injectForecastTab(ForcastFragmentTab tab) {
    // The forecast tab gets the user service and the session, like the live and table screens.
    ForecastTabFieldAccessor.setUserSession(tab, this.component.preferences.get());
    ForecastTabFieldAccessor.setUserApi(tab, this.component.appApi.get());
  }

  @Override
  public final void inject(AkaskhooneListFragment fragment) {
    // The same set as GeneralNewsListFragment except BookmarkSync; the setters live in a separate
    // injector class.
    AkaskhooneListFragmentFieldInjector.injectUserSession(fragment, this.component.preferences.get());
    AkaskhooneListFragmentFieldInjector.injectRequestManager(fragment, this.component.glideRequestManager.get());
    AkaskhooneListFragmentFieldInjector.injectStatApi(fragment, this.component.statApi.get());
    AkaskhooneListFragmentFieldInjector.injectUserApi(fragment, this.component.appApi.get());
    AkaskhooneListFragmentFieldInjector.injectNewsApi(fragment, this.component.newsApi.get());
  }

  private NewsOptionBottomSheetFragment injectNewsOptionBottomSheetFragment(
      NewsOptionBottomSheetFragment instance) {
    // Returns the instance it was given; the public inject method ignores the result.
    instance.setUserSession(this.component.preferences.get());
    instance.setBookmarkSync(this.component.newsRepository.get());
    return instance;
  }

  private MyCommentsFragment injectMyCommentsFragment(MyCommentsFragment instance) {
    // The same six objects go to MessagesFragmentBase, EnterPhoneFragment,
    // ConversationListFragment and OtpFragment, and OtpFragment also gets two more. A new
    // dependency shared by these screens must be added in each of these helpers.
    instance.setUserSession(this.component.preferences.get());
    instance.setRequestManager(this.component.glideRequestManager.get());
    instance.setUserApi(this.component.appApi.get());
    instance.setTopicApi(this.component.forumApi.get());
    instance.setSettingsApi(this.component.authApi.get());
    instance.setStatApi(this.component.statApi.get());
    return instance;
  }

  private ConversationOptionBottomSheetFragment injectConversationOptionBottomSheetFragment(
      ConversationOptionBottomSheetFragment instance) {
    instance.setUserSession(this.component.preferences.get());
    instance.setBookmarkSync(this.component.newsRepository.get());
    instance.setTopicApi(this.component.forumApi.get());
    return instance;
  }

  private OtpFragment injectOtpFragment(OtpFragment instance) {
    instance.setUserSession(this.component.preferences.get());
    instance.setRequestManager(this.component.glideRequestManager.get());
    instance.setUserApi(this.component.appApi.get());
    instance.setTopicApi(this.component.forumApi.get());
    instance.setSettingsApi(this.component.authApi.get());
    instance.setStatApi(this.component.statApi.get());
    // LocaleHelper and DateHelper are built on the user and settings services and the session.
    // These two calls therefore reuse objects already fetched above rather than creating new ones.
    instance.setLocaleHelper(this.component.userRepository.get());
    instance.setDateHelper(this.component.forumRepository.get());
    return instance;
  }

  private MessagesFragmentBase injectMessagesFragmentBase(MessagesFragmentBase instance) {
    instance.setUserSession(this.component.preferences.get());
    instance.setRequestManager(this.component.glideRequestManager.get());
    instance.setUserApi(this.component.appApi.get());
    instance.setTopicApi(this.component.forumApi.get());
    instance.setSettingsApi(this.component.authApi.get());
    instance.setStatApi(this.component.statApi.get());
    return instance;
  }

  private UserSendsFragment injectUserSendsFragmentMembers(UserSendsFragment instance) {
    // This is the only helper that sets no UserSession. The fragment receives the Glide manager,
    // BookmarkSync and the news and stat services.
    instance.setRequestManager(this.component.glideRequestManager.get());
    instance.setBookmarkSync(this.component.newsRepository.get());
    instance.setNewsApi(this.component.newsApi.get());
    instance.setStatApi(this.component.statApi.get());
    return instance;
  }

  private PollNewsOptionBottomSheetFragment injectPollNewsOptionBottomSheetFragment(
      PollNewsOptionBottomSheetFragment instance) {
    // Identical to the news option sheet: the session and BookmarkSync only.
    instance.setUserSession(this.component.preferences.get());
    instance.setBookmarkSync(this.component.newsRepository.get());
    return instance;
  }

  private InsideNotifFragment injectInsideNotifFragmentMembers(InsideNotifFragment instance) {
    instance.setUserSession(this.component.preferences.get());
    instance.setBookmarkSync(this.component.newsRepository.get());
    // Adds the settings service to the session and BookmarkSync pair.
    instance.setSettingsApi(this.component.authApi.get());
    return instance;
  }

  private EnterPhoneFragment injectEnterPhoneFragment(EnterPhoneFragment instance) {
    instance.setUserSession(this.component.preferences.get());
    instance.setRequestManager(this.component.glideRequestManager.get());
    instance.setUserApi(this.component.appApi.get());
    instance.setTopicApi(this.component.forumApi.get());
    instance.setSettingsApi(this.component.authApi.get());
    instance.setStatApi(this.component.statApi.get());
    return instance;
  }

  private ConversationListFragment injectConversationListFragment(
      ConversationListFragment instance) {
    instance.setUserSession(this.component.preferences.get());
    instance.setRequestManager(this.component.glideRequestManager.get());
    instance.setUserApi(this.component.appApi.get());
    instance.setTopicApi(this.component.forumApi.get());
    instance.setSettingsApi(this.component.authApi.get());
    instance.setStatApi(this.component.statApi.get());
    return instance;
  }

  private OtherUserMoreOptionsFragment injectOtherUserMoreOptionsFragment(
      OtherUserMoreOptionsFragment instance) {
    // The same three objects as the conversation option sheet: the session, BookmarkSync and the
    // topic service.
    instance.setUserSession(this.component.preferences.get());
    instance.setBookmarkSync(this.component.newsRepository.get());
    instance.setTopicApi(this.component.forumApi.get());
    return instance;
  }
}
