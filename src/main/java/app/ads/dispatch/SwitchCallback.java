/*
 * Routes callbacks from Volley, swipe refresh, tab clicks and a ZoomView to static handlers on app
 * screens, with the stored target as the first argument. The error, response and refresh callbacks
 * switch on kind. onTap, onTabClicked and onRoundSelected ignore kind and each use one fixed
 * target class. A target of a different class from the one the chosen branch expects throws
 * ClassCastException.
 */
package app.ads.dispatch;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.latestnews.conversation.blocks.BlockUsersActivity;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.profile.newProfile.EditProfileNewActivity;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;
import com.talnenix.latestnews.sport.SportActivity;
import com.talnenix.latestnews.sport.fragments.TableFragmentSubRound;
import com.talnenix.latestnews.sport.fragments.TableFragmentSubTable;
import com.talnenix.latestnews.profile.login.UserLoginActivity;
import com.talnenix.latestnews.weather.FindCityActivity;
import com.talnenix.latestnews.weather.WeatherActivity;
import com.talnenix.latestnews.adapters.GalleryPagerAdapter;
import com.talnenix.latestnews.zoom.ZoomView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.json.JSONArray;

import com.android.volley.Response;

/**
 * Shared callback; {@code kind} picks the target method where one interface serves several screens.
 */
public final class SwitchCallback implements ZoomView.Listener, Response.Listener,
        SwipeRefreshLayout.OnRefreshListener, SmartTabLayout.OnTabClickListener, Response.ErrorListener {
    /**
     * Read only by onErrorResponse, onResponse and onRefresh; unlisted values take each method's
     * default branch.
     */
    public final int kind;
    public final Object target;

    public SwitchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
    /**
     * Kind 13 hands the error to TableFragmentSubTable; any other kind only hides
     * WeatherActivity's days progress and drops the error.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        switch (kind) {
            case 13:
                TableFragmentSubTable.onLoadError((TableFragmentSubTable) this.target, volleyError);
                break;
            default:
                WeatherActivity.hideDaysProgress((WeatherActivity) this.target);
                break;
        }
    }
    /** A round picked in the round picker. */
    public void onRoundSelected(int position) {
        // Overrides none of the implemented interfaces, so this runs only when code calls it by
        // name.
        TableFragmentSubRound.onRoundSelected((TableFragmentSubRound) this.target, position);
    }

    /**
     * Kind 6 ignores the body, and kinds 8, 9 and 14 cast it to String. The default casts to
     * JSONArray, so any unlisted kind must be paired with a request that yields a JSONArray.
     */
    @Override
    public void onResponse(Object value) {
        switch (kind) {
            case 6:
                CommentSendActivity.onSubmitSucceededRetry ((CommentSendActivity) this.target);
                break;
            case 8:
                HomeActivity.onSubtitleLoaded((HomeActivity) this.target, (String) value);
                break;
            case 9:
                EditProfileNewActivity.onUserNameCheckResponse((EditProfileNewActivity) this.target, (String) value);
                break;
            case 14:
                UserLoginActivity.onLoginResponse((UserLoginActivity) this.target, (String) value);
                break;
            default:
                FindCityActivity.onCitiesLoaded((FindCityActivity) this.target, (JSONArray) value);
                break;
        }
    }

    /**
     * Kind 7 goes to BlockUsersActivity.refreshBlockedUsers; any other kind goes to
     * ShekarestanDetailActivity.refreshComments.
     */
    @Override
    public void onRefresh() {
        switch (kind) {
            case 7:
                BlockUsersActivity.refreshBlockedUsers((BlockUsersActivity) this.target);
                break;
            default:
                ShekarestanDetailActivity.refreshComments((ShekarestanDetailActivity) this.target);
                break;
        }
    }
    /**
     * ZoomView.Listener: a tap on a gallery image (kind 5) shows or hides the gallery bars.
     */
    @Override
    public void onTap() {
        GalleryPagerAdapter.toggleBars((GalleryPagerAdapter) this.target);
    }

    /**
     * Passes the clicked tab position to SportActivity.refreshPageIfSelected; kind is not read.
     */
    @Override
    public void onTabClicked(int position) {
        SportActivity.refreshPageIfSelected((SportActivity) this.target, position);
    }
}
