/*
 * Routes callbacks from eight listener interfaces to static handler methods on app screens,
 * passing the stored target as the first argument. Each instance is bound to one target and one
 * kind at construction, and neither changes afterwards. Four of the interfaces switch on kind:
 * Volley error, list dialog selection, Volley response and swipe refresh. The others always call
 * one fixed handler. If the target's class differs from the class the chosen branch casts to, a
 * ClassCastException is thrown when the callback fires.
 */
package app.ads.dispatch;

import android.content.IntentSender;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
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
import com.talnenix.latestnews.profile.login.UserLoginActivity;
import com.talnenix.latestnews.weather.FindCityActivity;
import com.talnenix.latestnews.weather.WeatherActivity;
import com.talnenix.latestnews.widgets.GalleryStory;
import com.talnenix.latestnews.widgets.MusicInList;
import com.talnenix.latestnews.listFragments.worker.NewsListResponse;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.offline.OfflineNewsLoader;

import com.android.volley.Response;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shared callback; {@code kind} picks the target method where one interface serves several screens.
 */
public final class DispatchCallback implements
        MaterialDialog.ListCallback, Response.Listener, SwipeRefreshLayout.OnRefreshListener, SmartTabLayout.TabProvider,
        NestedScrollView.OnScrollChangeListener, Consumer, Response.ErrorListener, OnFailureListener {
    /**
     * Read only by onErrorResponse, onSelection, onResponse and onRefresh; any value outside a
     * method's listed cases takes that method's default branch.
     */
    public final int kind;
    /**
     * Each method casts this to a different class, so an instance works only through the methods
     * whose branch casts to its target's class.
     */
    public final Object target;

    public DispatchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Rx consumer: the emitted item must be a NewsListResponse and the target an
     * OfflineNewsLoader, which receives it through cacheNewsAndImages; kind is not read.
     */
    @Override
    public void accept(Object a) {
        ((OfflineNewsLoader) this.target).cacheNewsAndImages((NewsListResponse) a);
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // Kind 16 passes the error on to LiveFragmentSub, and kind 18 drops it for UserLoginActivity.
        // Every other kind falls through to MusicInList, so an unlisted kind needs a MusicInList
        // target.
        switch (this.kind) {
            case 16:
                LiveFragmentSub.onLoadError((LiveFragmentSub) this.target, volleyError);
                break;
            case 18:
                UserLoginActivity.onLoginError((UserLoginActivity) this.target);
                break;
            default:
                MusicInList.showContentCallback((MusicInList) this.target);
                break;
        }
    }

    /**
     * Runs the load-more check on every scroll change, whatever the direction or distance; none of
     * the four offsets is passed on.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        OtherUserActivity.checkLoadMore((OtherUserActivity) this.target);
    }

    /**
     * Failure handler for FindCityActivity. Request code 6 goes to startResolutionForResult, so
     * the outcome of the user's choice reaches the activity's onActivityResult under that code;
     * any other status code ends here with no action.
     */
    @Override
    public void onFailure(Exception e) {

        // The cast to ApiException happens for every exception. The cast to
        // ResolvableApiException happens only when the status is 6.
        FindCityActivity findCityActivity = (FindCityActivity) this.target;
        // status 6: the failure can be resolved by the user
        if (((ApiException) e).getStatusCode() == 6) {
            // If the resolution intent cannot be sent, the exception is ignored and nothing
            // further happens.
            try {
                ((ResolvableApiException) e).startResolutionForResult(findCityActivity, 6);
            } catch (IntentSender.SendIntentException unused) {
            }
        }
    }

    /**
     * Builds one tab view per page for the SmartTabLayout: the position indexes the adapter's page
     * titles, and the DefaultActivity target supplies the inflater context.
     */
    @Override
    public View createTabView(ViewGroup container, int position, androidx.viewpager.widget.PagerAdapter adapter) {
        LayoutInflater inflater = LayoutInflater.from((DefaultActivity) this.target);
        // attachToRoot is false, so the container only supplies layout params and the view is
        // returned unattached for the tab layout to add.
        View layout = inflater.inflate(R.layout.general_tab, container, false);
        TextView tv = (TextView) layout.findViewById(R.id.txt);
        tv.setText(adapter.getPageTitle(position));
        ((TextView) layout.findViewById(R.id.txt)).setTypeface(app.download.AppFonts.getTypeface());
        return layout;
    }

    /**
     * Kind 7 goes to ContactActivity and kind 12 to StateActivity; any other kind goes to
     * ProfileNewActivity.onStateSelected, each with the chosen row position and its text.
     */
    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence charSequence) {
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

    /**
     * Kind 8 ignores the response body; kind 17 and the default cast it to String, so their
     * requests must deliver String responses.
     */
    @Override
    public void onResponse(Object x0) {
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

    /**
     * Pull-to-refresh: kind 9 goes to MyCommentsFragment, kind 10 to ConversationListFragment, and
     * any other kind to WeatherActivity.reloadWeather.
     */
    @Override
    public void onRefresh() {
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
