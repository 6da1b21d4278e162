/*
 * Combines the activity-level injector, entry point and callback interfaces of the app's screens
 * with Hilt's ActivityComponent, the fragment component builder entry point and GeneratedComponent
 * into one abstract type. It declares no members of its own, so a concrete subclass has to
 * implement the abstract methods of all of these interfaces. An abstract subclass may leave some
 * of them for its own subclasses. Through FragmentComponentBuilderEntryPoint, the object that
 * serves an activity also exposes the builder for its fragment components.
 */
package com.talnenix.latestnews;

import com.talnenix.latestnews.activities.AkasSendInjector;
import com.talnenix.latestnews.activities.ContactInjector;
import com.talnenix.latestnews.activities.CoreInjector;
import com.talnenix.latestnews.activities.GalleryInjector;
import com.talnenix.latestnews.activities.LatestPricesInjector;
import com.talnenix.latestnews.akaskhoone.AkaskhooneActivityCallback;
import com.talnenix.latestnews.bookmark.BookmarkActivityInjector;
import com.talnenix.latestnews.checkUpdate.ActivityCallback;
import com.talnenix.latestnews.comment.CommentSendInjector;
import com.talnenix.latestnews.comment.KalkalSendInjector;
import com.talnenix.latestnews.conversation.ConversationActivityComponent;
import com.talnenix.latestnews.conversation.ConversationDetailComponent;
import com.talnenix.latestnews.conversation.blocks.BlockUsersInjector;
import com.talnenix.latestnews.home.HomeActivityEntryPoint;
import com.talnenix.latestnews.messages.MessagesActivityInjector;
import com.talnenix.latestnews.multimedia.MultimediaActivityInjector;
import com.talnenix.latestnews.newsDetails.NewsDetailComponent;
import com.talnenix.latestnews.otherActivities.AboutActivityComponent;
import com.talnenix.latestnews.otherActivities.DefaultActivityComponent;
import com.talnenix.latestnews.otherActivities.ForYouActivityComponent;
import com.talnenix.latestnews.otherActivities.StateActivityComponent;
import com.talnenix.latestnews.peopleTalk.PeopleActivityComponent;
import com.talnenix.latestnews.poll.PollActivityInjector;
import com.talnenix.latestnews.profile.ProfileActivityInjector;
import com.talnenix.latestnews.profile.login.UserLoginActivityInjector;
import com.talnenix.latestnews.profile.newProfile.EditProfileInjector;
import com.talnenix.latestnews.profile.newProfile.ProfileNewInjector;
import com.talnenix.latestnews.profile.otherUser.OtherUserActivityInjector;
import com.talnenix.latestnews.profile.userSends.UserSendsActivityInjector;
import com.talnenix.latestnews.search.FindActivityEntryPoint;
import com.talnenix.latestnews.setting.NotifSettingActivityInjector;
import com.talnenix.latestnews.setting.OfflineSettingActivityInjector;
import com.talnenix.latestnews.setting.SettingActivityInjector;
import com.talnenix.latestnews.shekarestan.DetailComponent;
import com.talnenix.latestnews.shekarestan.ShekarestanComponent;
import com.talnenix.latestnews.sport.SportActivityInjector;
import com.talnenix.latestnews.tileEdit.ActivityInjector;
import com.talnenix.latestnews.weather.FindCityInjector;
import com.talnenix.latestnews.weather.WeatherInjector;
import com.talnenix.latestnews.worldCup.scoreComment.ScoreCommentComponent;
import com.talnenix.latestnews.worldCup.scoreHonors.ScoreHonorsInjector;

/**
 * Two interfaces share the simple name ActivityInjector: the one from tileEdit is imported, and
 * the one from worldCup.detailMatch is written fully qualified, which keeps the two apart. Hilt's
 * types are also written in full rather than imported. Interfaces that declare the same method
 * signature are satisfied by one method in the implementing class. Two interfaces whose same-named
 * methods differ only in return type could not both be listed here.
 */
public abstract class BaseActivity2 implements AkasSendInjector, ContactInjector, CoreInjector, GalleryInjector,
        LatestPricesInjector, AkaskhooneActivityCallback, BookmarkActivityInjector, ActivityCallback,
        CommentSendInjector, KalkalSendInjector, ConversationActivityComponent, ConversationDetailComponent,
        BlockUsersInjector, HomeActivityEntryPoint, MessagesActivityInjector, MultimediaActivityInjector,
        NewsDetailComponent, AboutActivityComponent, DefaultActivityComponent, ForYouActivityComponent,
        StateActivityComponent, PeopleActivityComponent, PollActivityInjector, ProfileActivityInjector,
        UserLoginActivityInjector, EditProfileInjector, ProfileNewInjector, OtherUserActivityInjector,
        UserSendsActivityInjector, FindActivityEntryPoint, OfflineSettingActivityInjector,
        NotifSettingActivityInjector, SettingActivityInjector, ShekarestanComponent, DetailComponent,
        SportActivityInjector, ActivityInjector, FindCityInjector, WeatherInjector,
        com.talnenix.latestnews.worldCup.detailMatch.ActivityInjector, ScoreCommentComponent,
        ScoreHonorsInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {

}
