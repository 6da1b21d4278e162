package app.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import app.download.AudioStateEvent;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.services.AudioService;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The mini panel a screen shows (NewsUtils.showAudioFragment) while the player runs, and its play button. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerFragmentTest {

    /** The player commands the panel sends. */
    public static class Commands {
        final List<Integer> actions = new ArrayList<>();

        @Subscribe
        public void onEvent(AudioStateEvent e) {
            if (e.getAction() != AudioStateEvent.NONE) actions.add(e.getAction());
        }
    }

    @Test
    public void homeShowsThePanelAndItsPlayButtonFollowsThePlayState() throws Exception {
        Backend.server().reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE)
                .edit().putBoolean("preference_whatsnew", false).commit();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ServiceController<AudioService> player = Robolectric.buildService(AudioService.class).create();
        EventBus.getDefault().post(new AudioStateEvent(false, true, "Morning bulletin", true, 0, 3, null));
        View container = home.get().findViewById(R.id.audio_container);
        assertTrue("the panel shows", Backend.await(() -> container.getVisibility() == View.VISIBLE
                && container.findViewById(R.id.title) != null
                && "Morning bulletin".contentEquals(((TextView) container.findViewById(R.id.title)).getText()), 5_000));
        assertEquals("1/3", ((TextView) container.findViewById(R.id.count)).getText().toString());

        Commands commands = new Commands();
        EventBus.getDefault().register(commands);
        try {
            ImageButton play = container.findViewById(R.id.play);
            play.performClick();
            // paused twice in a row: the button must keep offering play
            EventBus.getDefault().post(AudioStateEvent.playState(1));
            EventBus.getDefault().post(AudioStateEvent.playState(1));
            Backend.await(() -> false, 100);
            assertEquals(R.drawable.ic_music_player_play, shadowOf(play.getDrawable()).getCreatedFromResId());
            play.performClick();
            assertEquals("pause while playing, then play while paused", List.of(1, 0), commands.actions);
        } finally {
            EventBus.getDefault().unregister(commands);
            player.destroy();
            home.pause().stop().destroy();
        }
    }
}
