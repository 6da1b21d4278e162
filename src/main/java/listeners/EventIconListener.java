package listeners;

import android.view.animation.Animation;

import com.android.volley.Response;
import com.talnenix.latestnews.home.HomeActivity;

/**
 * Answer of the event feed (url_get_event_icon): hands the XML to HomeActivity with the logo
 * animation.
 */
public final class EventIconListener implements Response.Listener<String> {
    final HomeActivity activity;
    final Animation animation;

    public EventIconListener(HomeActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onResponse(String response) {
        HomeActivity.onEventIconLoaded(activity, animation, response);
    }
}
