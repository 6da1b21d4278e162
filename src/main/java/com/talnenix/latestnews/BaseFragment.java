package com.talnenix.latestnews;

import com.talnenix.latestnews.akaskhoone.AkaskhooneListFragmentInjector;
import com.talnenix.latestnews.akaskhoone.NewsOptionBottomSheetInjector;
import com.talnenix.latestnews.akaskhoone.PollNewsOptionBottomSheetInjector;
import com.talnenix.latestnews.conversation.ConversationFragmentComponent;
import com.talnenix.latestnews.listFragments.ForecastTabListener;
import com.talnenix.latestnews.listFragments.TabInjector;
import com.talnenix.latestnews.messages.MessagesFragmentInjector;
import com.talnenix.latestnews.profile.login.DetailFragmentInjector;
import com.talnenix.latestnews.profile.login.LoginFragmentInjector;
import com.talnenix.latestnews.profile.otherUser.OtherUserFragmentInjector;
import com.talnenix.latestnews.profile.userSends.CommentFragmentInjector;
import com.talnenix.latestnews.profile.userSends.UserSendsFragmentInjector;
import com.talnenix.latestnews.setting.ConversationOptionInjector;
import com.talnenix.latestnews.setting.InsideNotifFragmentInjector;

import components.FragmentEntryPoint;
import injection.FragmentInjectorComponent;
import app.component.LiveFragmentComponent;
import app.component.TableMainFragmentComponent;

/**
 * Gathers every fragment-level injector into one type, whose concrete subclasses implement them
 * all. Two interfaces are named FragmentInjector, from app.audioplayer and listFragments, so each
 * is written fully qualified to avoid a clash.
 */
public abstract class BaseFragment implements AkaskhooneListFragmentInjector, NewsOptionBottomSheetInjector,
        PollNewsOptionBottomSheetInjector, di.FragmentInjectorComponent, FragmentEntryPoint, ConversationFragmentComponent,
        FragmentInjectorComponent, app.audioplayer.FragmentInjector, ForecastTabListener,
        com.talnenix.latestnews.listFragments.FragmentInjector, TabInjector, MessagesFragmentInjector,
        LoginFragmentInjector, DetailFragmentInjector, OtherUserFragmentInjector, CommentFragmentInjector,
        UserSendsFragmentInjector, ConversationOptionInjector, InsideNotifFragmentInjector, LiveFragmentComponent,
        TableMainFragmentComponent, dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent {

}
