package app.ads.dispatch;

import android.content.IntentSender;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adivery.sdk.f_2$a;
import com.adivery.sdk.t0_2;
import com.adivery.sdk.t2_2;
import com.adivery.sdk.u2_2;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.ContactActivity;
import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.latestnews.comment.myComments.MyCommentsFragment;
import com.talnenix.latestnews.conversation.ConversationListFragment;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.otherActivities.StateActivity;
import com.talnenix.latestnews.profile.newProfile.ProfileNewActivity;
import com.talnenix.latestnews.profile.otherUser.OtherUserActivity;
import com.talnenix.latestnews.sport.fragments.LiveFragmentSub;
import com.talnenix.latestnews.sport.fragments.TableFragmentSubRound;
import com.talnenix.latestnews.userProfile.LoginActivity;
import com.talnenix.latestnews.weather.FindCityActivity;
import com.talnenix.latestnews.weather.WeatherActivity;
import com.talnenix.latestnews.widgets.GalleryStory;
import com.talnenix.latestnews.widgets.MusicInList;
import com.talnenix.latestnews.listFragments.worker.NewsListResponse;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.api.i_2;

import l7.e_2;

import app.offline.OfflineNewsLoader;

import r1.q_2;

import y3.l_2;

/**
 * Shared callback; {@code kind} picks the target method where one interface serves several screens.
 */
public final class DispatchCallback implements t2_2, u2_2, a4.b_2.a_2, u5.f_2.a_2, b9.a_2.a_3, l7.a_2,
        com.afollestad.materialdialogs.d_2.e_2, q_2.b_2, SwipeRefreshLayout.f_2, SmartTabLayout.e_2,
        NestedScrollView.c_2, hd.b_2, q_2.a_2, e_2 {
    /**
     * Only the methods with a switch read kind. Every other method casts target to one fixed type,
     * so that type must match the interface the instance was built for.
     */
    public final int kind;
    public final Object target;

    public DispatchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object a_6(Object a) {
       // Casts target to t0_2 and the argument to Throwable. Any other argument type throws
       // ClassCastException.
       return t0_2.b((t0_2) this.target, (Throwable) a);
    }

    @Override
    public void a(Object a) {
        f_2$a.a((com.adivery.sdk.f_2) this.target, (com.adivery.sdk.d_2.b_2) a);
    }

    @Override
    public void accept(Object a) {
        OfflineNewsLoader.cacheNewsAndImages((OfflineNewsLoader) this.target, (NewsListResponse) a);
    }

    @Override
    public void b(r1.v_2 volleyError) {
        // Kind 16 passes the error on to LiveFragmentSub, and kind 18 drops it for LoginActivity.
        // Every other kind falls through to MusicInList, so an unlisted kind needs a MusicInList
        // target.
        switch (this.kind) {
            case 16:
                LiveFragmentSub.onLoadError((LiveFragmentSub) this.target, volleyError);
                break;
            case 18:
                LoginActivity.onLoginError((LoginActivity) this.target);
                break;
            default:
                MusicInList.showContentCallback((MusicInList) this.target);
                break;
        }
    }

    @Override
    public void c(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        OtherUserActivity.checkLoadMore((OtherUserActivity) this.target);
    }

    @Override
    public Object f(l7.i_2 r) {
        l7.j_2 each = (l7.j_2) this.target;
        // A successful result goes to c and takes priority. b runs only on failure with a non-null
        // m(); a failure with a null m() reaches neither.
        if (r.r()) {
            each.c(r.n());
        } else if (r.m() != null) {
            each.b(r.m());
        }
        // The return value is always null.
        return null;
    }

    @Override
    public void d(b9.b_2 provider) {
        h8.c_2.e((h8.c_2) this.target, provider);
    }

    @Override
    public void a(Exception e) {

        // The cast to h6.b_2 happens for every exception. The cast to i_2 happens only when the
        // status is 6.
        FindCityActivity findCityActivity = (FindCityActivity) this.target;
        // status 6: the failure can be resolved by the user
        if (((h6.b_2) e).b() == 6) {
            // Any status other than 6 is ignored. A SendIntentException is swallowed, so a
            // resolution that fails to launch shows nothing.
            try {
                ((i_2) e).c(findCityActivity);
            } catch (IntentSender.SendIntentException unused) {
            }
        }
    }

    @Override
    public View i(ViewGroup container, int position, androidx.viewpager.widget.a_2 adapter) {
        LayoutInflater inflater = LayoutInflater.from((DefaultActivity) this.target);
        // Passing false leaves the view detached from container, so the caller can add the
        // returned view itself.
        View layout = inflater.inflate(R.layout.general_tab, container, false);
        TextView tv = (TextView) layout.findViewById(R.id.txt);
        tv.setText(adapter.e(position));
        ((TextView) layout.findViewById(R.id.txt)).setTypeface(androidx.work.impl.z.A());
        return layout;
    }

    @Override
    public void e(com.afollestad.materialdialogs.d_2 dialog, View itemView, int position, CharSequence charSequence) {
        // Kind 7 is ContactActivity and kind 12 is StateActivity. Any other kind goes to
        // ProfileNewActivity, which handles state selection.
        switch (this.kind) {
            case 7:
                ContactActivity.onItemSelected((ContactActivity) this.target, position, charSequence);
                break;
            case 12:
                StateActivity.onItemSelected((StateActivity) this.target, position, charSequence);
                break;
            default:
                ProfileNewActivity.onStateSelected((ProfileNewActivity) this.target, position, charSequence);
                break;
        }
    }

    @Override
    public void g(Object x0) {
        // Kind 8 ignores x0. Kind 17 and the default both cast x0 to String, so they need a string
        // response.
        switch (this.kind) {
            case 8:
                CommentSendActivity.onSubmitSucceededWithAnalytics((CommentSendActivity) this.target);
                break;
            case 17:
                TableFragmentSubRound.onRoundsResponse((TableFragmentSubRound) this.target, (String) x0);
                break;
            default:
                GalleryStory.onStoriesResponse((GalleryStory) this.target, (String) x0);
                break;
        }
    }

    @Override
    public void j(Object value) {
        ((g4.b_2) value).o((com.google.android.exoplayer2.drm.b_2.b_3) this.target);
    }

    @Override
    public Object execute() {
        l_2.i((l_2) this.target);
        return null;
    }

    @Override
    public void h() {
        // Kind 9 is MyCommentsFragment and kind 10 is ConversationListFragment. Any other kind
        // reloads WeatherActivity.
        switch (this.kind) {
            case 9:
                MyCommentsFragment.onSwipeRefresh(
                        (MyCommentsFragment) this.target);
                break;
            case 10:
                ConversationListFragment.refreshList(
                        (ConversationListFragment) this.target);
                break;
            default:
                WeatherActivity.reloadWeather(
                        (WeatherActivity) this.target);
                break;
        }
    }
}
