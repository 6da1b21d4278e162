/*
 * Hands the app's activities their dependencies, one override per activity type, reading each
 * value from providers held by the application component. Each of these methods, apart from
 * injectWeather, passes the same thirteen values in the same order through static
 * RuntimePermissionsActivityInjector setters. Four of them then add one type-specific step, and
 * injectWeather passes only a Glide RequestManager. The ScoreFetcher is the only value this class
 * builds from its own state. The constructor wraps a PresenterProvider in DoubleCheck, so the
 * first injection creates the ScoreFetcher from the gamification API, the session and this
 * component's Activity, and later injections reuse it. fragmentComponentBuilder passes the
 * application component, the retained component and this instance on to fragment-level builders.
 */
package com.talnenix.latestnews;

import android.app.Activity;

import com.bumptech.glide.RequestManager;
import com.talnenix.latestnews.activities.AkasSendActivity;
import com.talnenix.latestnews.activities.ContactActivity;
import com.talnenix.latestnews.activities.CoreActivity;
import com.talnenix.latestnews.activities.GalleryActivity;
import com.talnenix.latestnews.activities.LatestPricesActivity;
import com.talnenix.latestnews.activities.RuntimePermissionsActivityInjector;
import com.talnenix.latestnews.akaskhoone.AkaskhooneActivity;
import com.talnenix.latestnews.bookmark.BookmarkNewActivity;
import com.talnenix.latestnews.checkUpdate.CheckForUpdateActivity;
import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.latestnews.comment.KalkalSendActivity;
import com.talnenix.latestnews.conversation.ConversationActivity;
import com.talnenix.latestnews.conversation.ConversationDetailActivity;
import com.talnenix.latestnews.conversation.blocks.BlockUsersActivity;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.home.HomeActivityFieldInjector;
import com.talnenix.latestnews.messages.MessagesActivity;
import com.talnenix.latestnews.multimedia.MmActivity;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.notification.NotificationHelper;
import com.talnenix.latestnews.otherActivities.AboutActivity;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.otherActivities.ForYouActivity;
import com.talnenix.latestnews.otherActivities.StateActivity;
import com.talnenix.latestnews.peopleTalk.PeopleActivity;
import com.talnenix.latestnews.poll.PollDetailActivity;
import com.talnenix.latestnews.profile.ProfileImageDetail;
import com.talnenix.latestnews.profile.ProfileImageInjector;
import com.talnenix.latestnews.profile.login.UserLoginActivity;
import com.talnenix.latestnews.profile.newProfile.EditProfileNewActivity;
import com.talnenix.latestnews.profile.newProfile.ProfileNewActivity;
import com.talnenix.latestnews.profile.otherUser.OtherUserActivity;
import com.talnenix.latestnews.profile.userSends.UserSendsActivity;
import com.talnenix.latestnews.search.FindActivity;
import com.talnenix.latestnews.setting.MOfflineSettingActivity;
import com.talnenix.latestnews.setting.NotifSettingActivity;
import com.talnenix.latestnews.setting.SettingActivityFieldInjector;
import com.talnenix.latestnews.setting.SettingNewActivity;
import com.talnenix.latestnews.shekarestan.ShekarestanActivity;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;
import com.talnenix.latestnews.sport.SportActivity;
import com.talnenix.latestnews.tileEdit.TileEditeActivity;
import com.talnenix.latestnews.weather.FindCityActivity;
import com.talnenix.latestnews.weather.WeatherActivity;
import com.talnenix.latestnews.weather.WeatherActivityBinder;
import com.talnenix.latestnews.worldCup.detailMatch.DetailMatchActivity;
import com.talnenix.latestnews.worldCup.scoreComment.ScoreCommentActivity;
import com.talnenix.latestnews.worldCup.scoreHonors.ScoreHonorsActivity;
import dagger.internal.DoubleCheck;
import app.network2.NewsApi;
import app.network2.PollApi;
import app.network2.SettingsApi;
import app.network2.StatApi;
import app.network2.SubscribeApi;
import app.network2.TopicApi;
import app.network2.UserApi;
import news.BookmarkSync;
import news.DateHelper;
import news.LocaleHelper;
import news.NotifyRepository;
import javax.inject.Provider;
import app.scores.GamificationApiService;
import app.scores.ScoreFetcher;
import app.download.UserSession;

/**
 * Implements the activity-level injection methods inherited from BaseActivity2. Each override
 * takes an activity that already exists and fills it through static setter helpers, not through a
 * constructor. The state is the three constructor arguments plus the memoized ScoreFetcher
 * provider. One instance therefore serves one Activity, and it may inject that activity, or others
 * passed to it, any number of times.
 */
final class ActivityComponentImpl extends BaseActivity2 {
    /**
     * Application-wide holder of the providers read here. Every value handed to an activity,
     * except the ScoreFetcher, comes from one of its fields through get(). This class never
     * constructs those objects itself, so whether two lookups return the same instance is decided
     * by how each provider is set up there.
     */
    private final ApplicationComponentImpl appComponent;

    /**
     * Always the same reference as this. Field initializers run before the constructor body, so it
     * is already set when the constructor passes it to PresenterProvider. fragmentComponentBuilder
     * forwards it so child builders receive this component.
     */
    private final ActivityComponentImpl self = this;

    /**
     * Only forwarded to the fragment builder in fragmentComponentBuilder; no inject method reads it.
     */
    private final ActivityRetainedComponentImpl activityModule;

    /**
     * The Activity this component was created for. No inject method reads it; only
     * PresenterProvider.get does. The ScoreFetcher built here is therefore bound to this Activity
     * even when the object passed to an inject method is a different activity instance.
     */
    private final Activity activity;

    /**
     * Used by the setScoreFetcher call in every inject method. It is wrapped once in the
     * constructor, so all those calls go through the same DoubleCheck.
     */
    private Provider<ScoreFetcher> presenterProvider;

    /**
     * Stores the three collaborators and prepares the ScoreFetcher factory without building
     * anything yet. DoubleCheck defers PresenterProvider.get until the first
     * presenterProvider.get(), so a component whose inject methods never run never asks the
     * gamification provider for anything. The Activity is read at that first get, not here.
     */
    ActivityComponentImpl(ApplicationComponentImpl appComponent, ActivityRetainedComponentImpl activityModule, Activity activity) {
        this.appComponent = appComponent;
        this.activityModule = activityModule;
        this.activity = activity;
        // DoubleCheck memoizes. The first get() calls PresenterProvider.get() under a lock and
        // caches the result, and later calls return the cached object. Example: calling
        // injectActivity and then injectCore on one component hands both activities the same
        // ScoreFetcher. If that first construction throws, nothing is cached, and the next get()
        // tries again.
        presenterProvider = DoubleCheck.provider(new PresenterProvider<ScoreFetcher>(appComponent, self));
    }

    /**
     * Gives a PollDetailActivity the shared thirteen values and then its PollApi. The PollApi goes
     * through the activity's own setter instead of RuntimePermissionsActivityInjector, and it is
     * the one dependency here that belongs to this type alone. Because it comes last, a failing
     * get() or cast earlier in the method leaves it unset.
     */
    @Override
    public final void injectPollDetail(PollDetailActivity pollDetailActivity) {
        // Reads the field once into a local with the same name, which shadows it. Every provider
        // lookup below goes through this local.
        ApplicationComponentImpl appComponent = this.appComponent;
        // The preferences provider is cast to UserSession. These casts are checked at run time. If
        // a provider yields another type, a ClassCastException is thrown at that line, and the
        // setters after it in the method never run, so the activity is left partly filled.
        RuntimePermissionsActivityInjector.setUserSession(pollDetailActivity, (UserSession) appComponent.preferences.get());
        // The Glide RequestManager comes from glideRequestManager. A separate get() is made for
        // each activity injected, and two methods below make a second get() on it.
        RuntimePermissionsActivityInjector.setRequestManager(pollDetailActivity, (RequestManager) appComponent.glideRequestManager.get());
        // Provider field names and the types they are cast to differ throughout this class: appApi
        // feeds UserApi and authApi feeds SettingsApi. Keep these pairings when adding a setter,
        // because the run-time cast is the only check that the right provider was picked.
        RuntimePermissionsActivityInjector.setUserApi(pollDetailActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(pollDetailActivity, (SettingsApi) appComponent.authApi.get());
        // newsApi is one of the few providers whose name matches the type it is cast to; the
        // pairing is the same in every method that runs this block.
        RuntimePermissionsActivityInjector.setNewsApi(pollDetailActivity, (NewsApi) appComponent.newsApi.get());
        // forumApi is cast to TopicApi. The same provider also feeds
        // SettingActivityFieldInjector.setDelegate in injectSettingActivity, which calls get() on
        // it a second time.
        RuntimePermissionsActivityInjector.setTopicApi(pollDetailActivity, (TopicApi) appComponent.forumApi.get());
        // statApi feeds StatApi. Like the other app-level values it is fetched fresh through get()
        // on every injection; this class keeps no copy of it.
        RuntimePermissionsActivityInjector.setStatApi(pollDetailActivity, (StatApi) appComponent.statApi.get());
        // notifyApi is cast to SubscribeApi. It is a different provider from notifyRepository,
        // which two lines below supplies the NotifyRepository.
        RuntimePermissionsActivityInjector.setSubscribeApi(pollDetailActivity, (SubscribeApi) appComponent.notifyApi.get());
        // userRepository, forumRepository and newsRepository are cast to LocaleHelper, DateHelper
        // and BookmarkSync respectively. These pairings repeat unchanged in each method that runs
        // this block.
        RuntimePermissionsActivityInjector.setLocaleHelper(pollDetailActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(pollDetailActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(pollDetailActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(pollDetailActivity, (NotifyRepository) appComponent.notifyRepository.get());
        // The ScoreFetcher comes from the memoized wrapper, not from appComponent. It is the one
        // value built from this component's own state, and it is set after the twelve
        // application-level values.
        RuntimePermissionsActivityInjector.setScoreFetcher(pollDetailActivity, presenterProvider.get());
        // pollApi is read from appComponent like the others, but it is cast to PollApi and handed
        // over only in this method.
        pollDetailActivity.setPollApi((PollApi) appComponent.pollApi.get());
    }

    /**
     * Runs the shared thirteen-value block on a ShekarestanActivity with no type-specific step. No
     * helper method gathers the block in one place. Adding a shared dependency therefore means
     * adding the same setter call here and in every sibling method that runs the block, at the
     * same position, to keep the order uniform.
     */
    @Override
    public final void injectShekarestanActivity(ShekarestanActivity shekarestanActivity) {
        // Same local copy as in the other methods; the field is final, so the copy and the field
        // can never differ.
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(shekarestanActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(shekarestanActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(shekarestanActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(shekarestanActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(shekarestanActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(shekarestanActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(shekarestanActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(shekarestanActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(shekarestanActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(shekarestanActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(shekarestanActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(shekarestanActivity, (NotifyRepository) appComponent.notifyRepository.get());
        // The same ScoreFetcher instance as any other injection on this component, because
        // presenterProvider caches its first result.
        RuntimePermissionsActivityInjector.setScoreFetcher(shekarestanActivity, presenterProvider.get());
    }

    @Override
    public final void injectMm(MmActivity mmActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(mmActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(mmActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(mmActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(mmActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(mmActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(mmActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(mmActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(mmActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(mmActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(mmActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(mmActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(mmActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(mmActivity, presenterProvider.get());
    }

    /**
     * One of several overloads named inject. The argument's compile-time type selects the
     * overload, not its run-time class, so a caller must hold the activity as a
     * CommentSendActivity to reach this body. The body is the standard block with nothing after
     * it.
     */
    @Override
    public final void inject(CommentSendActivity commentSendActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(commentSendActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(commentSendActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(commentSendActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(commentSendActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(commentSendActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(commentSendActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(commentSendActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(commentSendActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(commentSendActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(commentSendActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(commentSendActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(commentSendActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(commentSendActivity, presenterProvider.get());
    }

    /**
     * Standard block for a KalkalSendActivity. It matches inject(CommentSendActivity) line for
     * line, so both activities receive values from the same providers in the same order.
     */
    @Override
    public final void inject(KalkalSendActivity kalkalSendActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(kalkalSendActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(kalkalSendActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(kalkalSendActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(kalkalSendActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(kalkalSendActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(kalkalSendActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(kalkalSendActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(kalkalSendActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(kalkalSendActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(kalkalSendActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(kalkalSendActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(kalkalSendActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(kalkalSendActivity, presenterProvider.get());
    }

    /**
     * Standard block for a DefaultActivity. Every get() runs again on each call, so injecting the
     * same activity twice repeats every lookup and every setter. Of all thirteen values, this
     * class guarantees that only the ScoreFetcher is the same object both times.
     */
    @Override
    public final void injectDefaultActivity(DefaultActivity defaultActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(defaultActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(defaultActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(defaultActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(defaultActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(defaultActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(defaultActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(defaultActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(defaultActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(defaultActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(defaultActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(defaultActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(defaultActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(defaultActivity, presenterProvider.get());
    }

    /**
     * Standard block for a ScoreHonorsActivity. It gets the same memoized ScoreFetcher as the
     * other activities injected through this component; nothing here builds a separate one for
     * this screen.
     */
    @Override
    public final void injectScoreHonors(ScoreHonorsActivity scoreHonorsActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(scoreHonorsActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(scoreHonorsActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(scoreHonorsActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(scoreHonorsActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(scoreHonorsActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(scoreHonorsActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(scoreHonorsActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(scoreHonorsActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(scoreHonorsActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(scoreHonorsActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(scoreHonorsActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(scoreHonorsActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(scoreHonorsActivity, presenterProvider.get());
    }

    /**
     * Standard block for a StateActivity. The argument is not checked for null here; it is passed
     * straight to each static setter, and this class has no handling of its own for that case.
     */
    @Override
    public final void injectStateActivity(StateActivity stateActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(stateActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(stateActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(stateActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(stateActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(stateActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(stateActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(stateActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(stateActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(stateActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(stateActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(stateActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(stateActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(stateActivity, presenterProvider.get());
    }

    /**
     * Standard block for a ConversationActivity. The thirteen setters run in one fixed order,
     * session first and ScoreFetcher last, the same as for the other activities. When a setter
     * runs, every value earlier in that order has already been handed over.
     */
    @Override
    public final void inject(ConversationActivity conversationActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(conversationActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(conversationActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(conversationActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(conversationActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(conversationActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(conversationActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(conversationActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(conversationActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(conversationActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(conversationActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(conversationActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(conversationActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(conversationActivity, presenterProvider.get());
    }

    /**
     * Runs the standard block and then hands over a RequestManager a second time, through
     * ProfileImageInjector.injectRequestManager. The second value comes from its own get() on
     * glideRequestManager. Whether the activity ends up with one RequestManager object or two
     * depends on how that provider is set up in ApplicationComponentImpl.
     */
    @Override
    public final void injectProfileImageDetail(ProfileImageDetail profileImageDetail) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(profileImageDetail, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(profileImageDetail, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(profileImageDetail, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(profileImageDetail, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(profileImageDetail, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(profileImageDetail, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(profileImageDetail, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(profileImageDetail, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(profileImageDetail, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(profileImageDetail, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(profileImageDetail, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(profileImageDetail, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(profileImageDetail, presenterProvider.get());
        // Comes after setScoreFetcher, so it runs only if all thirteen shared steps finished
        // without throwing.
        ProfileImageInjector.injectRequestManager(profileImageDetail, (RequestManager) appComponent.glideRequestManager.get());
    }

    /**
     * Standard block for a GalleryActivity. Unlike ProfileImageDetail, it receives the
     * RequestManager only once, through setRequestManager.
     */
    @Override
    public final void injectGallery(GalleryActivity galleryActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(galleryActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(galleryActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(galleryActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(galleryActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(galleryActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(galleryActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(galleryActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(galleryActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(galleryActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(galleryActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(galleryActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(galleryActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(galleryActivity, presenterProvider.get());
    }

    /**
     * Takes a ShekarestanDetailActivity despite the general method name, and the body is the
     * standard block. Other detail screens go through other methods; NewsDetailActivityNew, for
     * one, goes through onDetailReady.
     */
    @Override
    public final void injectDetailActivity(ShekarestanDetailActivity shekarestanDetailActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(shekarestanDetailActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(shekarestanDetailActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(shekarestanDetailActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(shekarestanDetailActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(shekarestanDetailActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(shekarestanDetailActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(shekarestanDetailActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(shekarestanDetailActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(shekarestanDetailActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(shekarestanDetailActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(shekarestanDetailActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(shekarestanDetailActivity, (NotifyRepository) appComponent.notifyRepository.get());
        // Last step for this activity. The memoized ScoreFetcher may already exist from an earlier
        // injection on this component, in which case no new one is built.
        RuntimePermissionsActivityInjector.setScoreFetcher(shekarestanDetailActivity, presenterProvider.get());
    }

    /**
     * Unlike the other activity methods, hands a WeatherActivity one value: the Glide
     * RequestManager, through WeatherActivityBinder. No session, APIs or ScoreFetcher are passed,
     * so this call never triggers creation of the memoized ScoreFetcher. It also reads the
     * appComponent field directly instead of making a local copy.
     */
    @Override
    public final void injectWeather(WeatherActivity weatherActivity) {
        WeatherActivityBinder.setGlideManager(weatherActivity, (RequestManager) appComponent.glideRequestManager.get());
    }

    /**
     * Standard block for a MessagesActivity. Each of the thirteen setter names matches one value
     * type, so dropping a line leaves exactly one dependency unset, and the compiler reports
     * nothing.
     */
    @Override
    public final void inject(MessagesActivity messagesActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(messagesActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(messagesActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(messagesActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(messagesActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(messagesActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(messagesActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(messagesActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(messagesActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(messagesActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(messagesActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(messagesActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(messagesActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(messagesActivity, presenterProvider.get());
    }

    /**
     * Standard block for a BookmarkNewActivity. Its BookmarkSync comes from the newsRepository
     * provider, as in the other methods.
     */
    @Override
    public final void injectBookmarkNew(BookmarkNewActivity bookmarkNewActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(bookmarkNewActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(bookmarkNewActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(bookmarkNewActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(bookmarkNewActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(bookmarkNewActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(bookmarkNewActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(bookmarkNewActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(bookmarkNewActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(bookmarkNewActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(bookmarkNewActivity, (DateHelper) appComponent.forumRepository.get());
        // newsRepository is cast to BookmarkSync. If that provider's type changes, the cast fails
        // here at run time, not at compile time.
        RuntimePermissionsActivityInjector.setBookmarkSync(bookmarkNewActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(bookmarkNewActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(bookmarkNewActivity, presenterProvider.get());
    }

    /**
     * Standard block for a BlockUsersActivity with no additional setter. The method returns
     * nothing and signals failure only by throwing, so a caller cannot tell how many values were
     * set if a provider throws partway.
     */
    @Override
    public final void injectBlockUsersActivity(BlockUsersActivity blockUsersActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(blockUsersActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(blockUsersActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(blockUsersActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(blockUsersActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(blockUsersActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(blockUsersActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(blockUsersActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(blockUsersActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(blockUsersActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(blockUsersActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(blockUsersActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(blockUsersActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(blockUsersActivity, presenterProvider.get());
    }

    @Override
    public final void injectTileEditeActivity(TileEditeActivity tileEditeActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(tileEditeActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(tileEditeActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(tileEditeActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(tileEditeActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(tileEditeActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(tileEditeActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(tileEditeActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(tileEditeActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(tileEditeActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(tileEditeActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(tileEditeActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(tileEditeActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(tileEditeActivity, presenterProvider.get());
    }

    /**
     * Returns a new FragmentComponentBuilder on every call; no builder is cached. It gets the
     * application component, the retained component that is stored only for this call, and this
     * instance. Fragment-level objects are then built against the same application providers and
     * linked to this component.
     */
    @Override
    public final dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder(appComponent, activityModule, self);
    }

    /**
     * Standard block for a UserSendsActivity. Its UserApi and SettingsApi come from appApi and
     * authApi, the same pairings used throughout this class.
     */
    @Override
    public final void inject(UserSendsActivity userSendsActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(userSendsActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(userSendsActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(userSendsActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(userSendsActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(userSendsActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(userSendsActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(userSendsActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(userSendsActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(userSendsActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(userSendsActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(userSendsActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(userSendsActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(userSendsActivity, presenterProvider.get());
    }

    /**
     * Standard block for a CheckForUpdateActivity. No further dependency is supplied here, only
     * the thirteen shared values.
     */
    @Override
    public final void injectCheckForUpdate(CheckForUpdateActivity checkForUpdateActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(checkForUpdateActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(checkForUpdateActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(checkForUpdateActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(checkForUpdateActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(checkForUpdateActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(checkForUpdateActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(checkForUpdateActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(checkForUpdateActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(checkForUpdateActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(checkForUpdateActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(checkForUpdateActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(checkForUpdateActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(checkForUpdateActivity, presenterProvider.get());
    }

    /**
     * Standard block for a DetailMatchActivity, reached through overload resolution on the
     * argument's declared type.
     */
    @Override
    public final void inject(DetailMatchActivity detailMatchActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(detailMatchActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(detailMatchActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(detailMatchActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(detailMatchActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(detailMatchActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(detailMatchActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(detailMatchActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(detailMatchActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(detailMatchActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(detailMatchActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(detailMatchActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(detailMatchActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(detailMatchActivity, presenterProvider.get());
    }

    /**
     * Standard block for a ForYouActivity. Like its siblings, it passes the activity first and one
     * dependency second to each static setter.
     */
    @Override
    public final void injectForYouActivity(ForYouActivity forYouActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(forYouActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(forYouActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(forYouActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(forYouActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(forYouActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(forYouActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(forYouActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(forYouActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(forYouActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(forYouActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(forYouActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(forYouActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(forYouActivity, presenterProvider.get());
    }

    /**
     * Standard block for a ProfileNewActivity. inject(EditProfileNewActivity) is identical except
     * for the parameter type, so a change to one usually belongs in the other.
     */
    @Override
    public final void inject(ProfileNewActivity profileNewActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(profileNewActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(profileNewActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(profileNewActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(profileNewActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(profileNewActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(profileNewActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(profileNewActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(profileNewActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(profileNewActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(profileNewActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(profileNewActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(profileNewActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(profileNewActivity, presenterProvider.get());
    }

    /**
     * Runs the standard block on a SettingNewActivity and then one extra step:
     * SettingActivityFieldInjector.setDelegate receives a TopicApi taken from forumApi. That
     * provider's get() therefore runs twice in this method, once for setTopicApi and once for the
     * delegate.
     */
    @Override
    public final void injectSettingActivity(SettingNewActivity settingNewActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(settingNewActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(settingNewActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(settingNewActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(settingNewActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(settingNewActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(settingNewActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(settingNewActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(settingNewActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(settingNewActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(settingNewActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(settingNewActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(settingNewActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(settingNewActivity, presenterProvider.get());
        // Runs only after setScoreFetcher returns. Whether the delegate and the earlier TopicApi
        // are one object depends on how forumApi is set up in ApplicationComponentImpl.
        SettingActivityFieldInjector.setDelegate(settingNewActivity, (TopicApi) appComponent.forumApi.get());
    }

    /**
     * Standard block for a ScoreCommentActivity. It uses the same memoized ScoreFetcher as the
     * rest of this component.
     */
    @Override
    public final void inject(ScoreCommentActivity scoreCommentActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(scoreCommentActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(scoreCommentActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(scoreCommentActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(scoreCommentActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(scoreCommentActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(scoreCommentActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(scoreCommentActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(scoreCommentActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(scoreCommentActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(scoreCommentActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(scoreCommentActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(scoreCommentActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(scoreCommentActivity, presenterProvider.get());
    }

    /**
     * Standard block for a MOfflineSettingActivity. Unlike injectSettingActivity, it sets no
     * delegate, so forumApi is read only once here.
     */
    @Override
    public final void injectOfflineSettingActivity(MOfflineSettingActivity mOfflineSettingActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(mOfflineSettingActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(mOfflineSettingActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(mOfflineSettingActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(mOfflineSettingActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(mOfflineSettingActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(mOfflineSettingActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(mOfflineSettingActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(mOfflineSettingActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(mOfflineSettingActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(mOfflineSettingActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(mOfflineSettingActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(mOfflineSettingActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(mOfflineSettingActivity, presenterProvider.get());
    }

    /**
     * Standard block for a LatestPricesActivity, with no type-specific step after setScoreFetcher.
     */
    @Override
    public final void injectLatestPrices(LatestPricesActivity latestPricesActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(latestPricesActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(latestPricesActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(latestPricesActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(latestPricesActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(latestPricesActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(latestPricesActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(latestPricesActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(latestPricesActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(latestPricesActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(latestPricesActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(latestPricesActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(latestPricesActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(latestPricesActivity, presenterProvider.get());
    }

    /**
     * Standard block for a PeopleActivity. The twelve application-level values are looked up
     * afresh on this call; only the ScoreFetcher can come from a cache in this class.
     */
    @Override
    public final void injectPeopleActivity(PeopleActivity peopleActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(peopleActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(peopleActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(peopleActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(peopleActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(peopleActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(peopleActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(peopleActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(peopleActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(peopleActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(peopleActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(peopleActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(peopleActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(peopleActivity, presenterProvider.get());
    }

    /**
     * Standard block for a CoreActivity, with the same thirteen values in the same order as its
     * siblings.
     */
    @Override
    public final void injectCore(CoreActivity coreActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(coreActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(coreActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(coreActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(coreActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(coreActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(coreActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(coreActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(coreActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(coreActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(coreActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(coreActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(coreActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(coreActivity, presenterProvider.get());
    }

    /**
     * Standard block for a UserLoginActivity. Its UserSession comes from the preferences provider.
     * The ScoreFetcher built at the first get() also takes a value from that provider, so both
     * draw on the same source.
     */
    @Override
    public final void injectUserLoginActivity(UserLoginActivity userLoginActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(userLoginActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(userLoginActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(userLoginActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(userLoginActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(userLoginActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(userLoginActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(userLoginActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(userLoginActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(userLoginActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(userLoginActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(userLoginActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(userLoginActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(userLoginActivity, presenterProvider.get());
    }

    /**
     * Despite its callback-like name, this method injects: a NewsDetailActivityNew receives the
     * standard block and nothing else. The name is fixed by the BaseActivity2 override, so callers
     * must use it instead of an inject overload.
     */
    @Override
    public final void onDetailReady(NewsDetailActivityNew newsDetailActivityNew) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(newsDetailActivityNew, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(newsDetailActivityNew, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(newsDetailActivityNew, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(newsDetailActivityNew, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(newsDetailActivityNew, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(newsDetailActivityNew, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(newsDetailActivityNew, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(newsDetailActivityNew, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(newsDetailActivityNew, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(newsDetailActivityNew, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(newsDetailActivityNew, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(newsDetailActivityNew, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(newsDetailActivityNew, presenterProvider.get());
    }

    /**
     * Standard block for an OtherUserActivity. Its ScoreFetcher is tied to this component's
     * Activity, not to the argument, because PresenterProvider reads the field.
     */
    @Override
    public final void inject(OtherUserActivity otherUserActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(otherUserActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(otherUserActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(otherUserActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(otherUserActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(otherUserActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(otherUserActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(otherUserActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(otherUserActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(otherUserActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(otherUserActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(otherUserActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(otherUserActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(otherUserActivity, presenterProvider.get());
    }

    /**
     * Standard block for an AkasSendActivity, with no type-specific step.
     */
    @Override
    public final void injectAkasSend(AkasSendActivity akasSendActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(akasSendActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(akasSendActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(akasSendActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(akasSendActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(akasSendActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(akasSendActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(akasSendActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(akasSendActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(akasSendActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(akasSendActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(akasSendActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(akasSendActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(akasSendActivity, presenterProvider.get());
    }

    /**
     * Standard block for a SportActivity. Its thirteen setter calls match those in the other
     * methods apart from the argument.
     */
    @Override
    public final void injectSportActivity(SportActivity sportActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(sportActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(sportActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(sportActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(sportActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(sportActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(sportActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(sportActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(sportActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(sportActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(sportActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(sportActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(sportActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(sportActivity, presenterProvider.get());
    }

    /**
     * Standard block for an AkaskhooneActivity. It has no extra setter, unlike the four methods
     * that add one.
     */
    @Override
    public final void injectAkaskhooneActivity(AkaskhooneActivity akaskhooneActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(akaskhooneActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(akaskhooneActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(akaskhooneActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(akaskhooneActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(akaskhooneActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(akaskhooneActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(akaskhooneActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(akaskhooneActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(akaskhooneActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(akaskhooneActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(akaskhooneActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(akaskhooneActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(akaskhooneActivity, presenterProvider.get());
    }

    /**
     * Standard block for an EditProfileNewActivity, identical to inject(ProfileNewActivity) apart
     * from the parameter type.
     */
    @Override
    public final void inject(EditProfileNewActivity editProfileNewActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(editProfileNewActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(editProfileNewActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(editProfileNewActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(editProfileNewActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(editProfileNewActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(editProfileNewActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(editProfileNewActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(editProfileNewActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(editProfileNewActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(editProfileNewActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(editProfileNewActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(editProfileNewActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(editProfileNewActivity, presenterProvider.get());
    }

    /**
     * Standard block for an AboutActivity. The same setters run here as on the other screens; this
     * method passes no dependency of its own.
     */
    @Override
    public final void injectAboutActivity(AboutActivity aboutActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(aboutActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(aboutActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(aboutActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(aboutActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(aboutActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(aboutActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(aboutActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(aboutActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(aboutActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(aboutActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(aboutActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(aboutActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(aboutActivity, presenterProvider.get());
    }

    /**
     * Standard block for a NotifSettingActivity. It receives a SubscribeApi from notifyApi and a
     * NotifyRepository from notifyRepository, and no NotificationHelper, which only HomeActivity
     * gets.
     */
    @Override
    public final void injectNotifSettingActivity(NotifSettingActivity notifSettingActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(notifSettingActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(notifSettingActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(notifSettingActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(notifSettingActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(notifSettingActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(notifSettingActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(notifSettingActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(notifSettingActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(notifSettingActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(notifSettingActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(notifSettingActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(notifSettingActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(notifSettingActivity, presenterProvider.get());
    }

    /**
     * Injects a HomeActivity with the standard block and then a NotificationHelper from
     * appComponent.notificationHelper, passed through HomeActivityFieldInjector. The general
     * method name comes from the override, but the parameter accepts only HomeActivity.
     */
    @Override
    public final void injectActivity(HomeActivity homeActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(homeActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(homeActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(homeActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(homeActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(homeActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(homeActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(homeActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(homeActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(homeActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(homeActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(homeActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(homeActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(homeActivity, presenterProvider.get());
        // notificationHelper is read nowhere else in this class, so HomeActivity is the only
        // activity given a NotificationHelper here. This step runs only if the thirteen shared
        // steps finished without throwing.
        HomeActivityFieldInjector.injectNotificationHelper(homeActivity, (NotificationHelper) appComponent.notificationHelper.get());
    }

    /**
     * Standard block for a FindActivity, selected by the argument's declared type among the inject
     * overloads.
     */
    @Override
    public final void inject(FindActivity findActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(findActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(findActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(findActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(findActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(findActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(findActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(findActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(findActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(findActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(findActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(findActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(findActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(findActivity, presenterProvider.get());
    }

    /**
     * Standard block for a FindCityActivity. Unlike injectWeather, which serves WeatherActivity
     * from the same package, it receives the full set, ScoreFetcher included.
     */
    @Override
    public final void injectFindCity(FindCityActivity findCityActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(findCityActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(findCityActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(findCityActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(findCityActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(findCityActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(findCityActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(findCityActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(findCityActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(findCityActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(findCityActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(findCityActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(findCityActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(findCityActivity, presenterProvider.get());
    }

    /**
     * Standard block for a ContactActivity, with nothing after setScoreFetcher.
     */
    @Override
    public final void injectContact(ContactActivity contactActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(contactActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(contactActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(contactActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(contactActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(contactActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(contactActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(contactActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(contactActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(contactActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(contactActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(contactActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(contactActivity, (NotifyRepository) appComponent.notifyRepository.get());
        RuntimePermissionsActivityInjector.setScoreFetcher(contactActivity, presenterProvider.get());
    }

    /**
     * Standard block for a ConversationDetailActivity. It is the last of the inject overloads and
     * matches inject(ConversationActivity) line for line.
     */
    @Override
    public final void inject(ConversationDetailActivity conversationDetailActivity) {
        ApplicationComponentImpl appComponent = this.appComponent;
        RuntimePermissionsActivityInjector.setUserSession(conversationDetailActivity, (UserSession) appComponent.preferences.get());
        RuntimePermissionsActivityInjector.setRequestManager(conversationDetailActivity, (RequestManager) appComponent.glideRequestManager.get());
        RuntimePermissionsActivityInjector.setUserApi(conversationDetailActivity, (UserApi) appComponent.appApi.get());
        RuntimePermissionsActivityInjector.setSettingsApi(conversationDetailActivity, (SettingsApi) appComponent.authApi.get());
        RuntimePermissionsActivityInjector.setNewsApi(conversationDetailActivity, (NewsApi) appComponent.newsApi.get());
        RuntimePermissionsActivityInjector.setTopicApi(conversationDetailActivity, (TopicApi) appComponent.forumApi.get());
        RuntimePermissionsActivityInjector.setStatApi(conversationDetailActivity, (StatApi) appComponent.statApi.get());
        RuntimePermissionsActivityInjector.setSubscribeApi(conversationDetailActivity, (SubscribeApi) appComponent.notifyApi.get());
        RuntimePermissionsActivityInjector.setLocaleHelper(conversationDetailActivity, (LocaleHelper) appComponent.userRepository.get());
        RuntimePermissionsActivityInjector.setDateHelper(conversationDetailActivity, (DateHelper) appComponent.forumRepository.get());
        RuntimePermissionsActivityInjector.setBookmarkSync(conversationDetailActivity, (BookmarkSync) appComponent.newsRepository.get());
        RuntimePermissionsActivityInjector.setNotifyRepository(conversationDetailActivity, (NotifyRepository) appComponent.notifyRepository.get());
        // Like every setScoreFetcher call here, this goes through the shared DoubleCheck wrapper,
        // so it builds a ScoreFetcher only if none has been cached yet.
        RuntimePermissionsActivityInjector.setScoreFetcher(conversationDetailActivity, presenterProvider.get());
    }

    // Builds a ScoreFetcher bound to this component's activity.
    private static final class PresenterProvider<T> implements Provider<T> {
        /**
         * Source of the gamification API and the session handed to each ScoreFetcher.
         */
        private final ApplicationComponentImpl appComponent;

        /**
         * The owning component. Only its activity field is read, and only inside get(), so the
         * Activity is captured when the ScoreFetcher is built, not when this provider is created.
         */
        private final ActivityComponentImpl activityComponent;

        /**
         * Only stores references and builds nothing. It is created once, in the
         * ActivityComponentImpl constructor, where DoubleCheck wraps it right away.
         */
        PresenterProvider(ApplicationComponentImpl appComponent, ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }

        /**
         * Builds a new ScoreFetcher on every call; it does no caching of its own. The DoubleCheck
         * wrapper in the owning component limits construction to once per component as long as
         * get() is reached only through that wrapper.
         */
        @Override
        public final T get() {
            // The cast to T is unchecked, since generics are erased. It holds only because the one
            // instance in this class is created with T bound to ScoreFetcher. A failure in
            // gamificationApi or preferences propagates to the caller, and the DoubleCheck wrapper
            // then caches nothing.
            return (T) new ScoreFetcher((GamificationApiService) appComponent.gamificationApi.get(), (UserSession) appComponent.preferences.get(), activityComponent.activity);
        }
    }
}
