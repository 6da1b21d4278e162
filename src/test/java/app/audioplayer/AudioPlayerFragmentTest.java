/*
 * Checks that a playing album shows a mini player panel on home and on Sport, and that the panel's
 * play button pauses and resumes AudioService. playTheMultimediaAlbum is public and static so
 * other tests can reuse it. From a launched home it opens Multimedia, finds the album row and
 * starts AudioService from the intent that the row's click sent. It then closes Multimedia and
 * returns the service controller, which the caller must destroy. albumRow searches a view tree,
 * and playing reads the service's private player by reflection, so the tests check actual playback
 * instead of icons alone.
 */
package app.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblTiles;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.home.HomeActivityTest;
import com.talnenix.latestnews.multimedia.MmActivity;
import com.talnenix.latestnews.services.AudioService;
import com.talnenix.latestnews.sport.SportActivity;
import com.talnenix.latestnews.widgets.MusicInList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The mini panel a screen shows (NewsUtils.showAudioFragment) while the player runs, and its play button. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerFragmentTest {

    /**
     * Depth-first search that returns the first MusicInList in v's tree, v itself included, or
     * null when there is none.
     */
    private static MusicInList albumRow(View v) {
        if (v instanceof MusicInList) return (MusicInList) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            MusicInList row = albumRow(((ViewGroup) v).getChildAt(i));
            if (row != null) return row;
        }
        return null;
    }

    /**
     * Reads AudioService's private mediaPlayer field by reflection; a null player counts as not
     * playing. If the field cannot be found or read, an AssertionError fails the test instead of
     * the method returning false.
     */
    private static boolean playing(AudioService service) {
        try {
            java.lang.reflect.Field f = AudioService.class.getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            MediaPlayer player = (MediaPlayer) f.get(service);
            return player != null && player.isPlaying();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** From home, the Multimedia tile's album row plays its first track; AudioService runs it, and home is shown again. */
    public static ServiceController<AudioService> playTheMultimediaAlbum(HomeActivity home) {
        // Cleared so that the next started activity read below is the one the tile click started.
        shadowOf(home).clearNextStartedActivities();
        HomeActivityTest.clickTile(home, "Multimedia");
        // Robolectric records the start but does not launch the screen, so MmActivity is built
        // from the recorded intent.
        ActivityController<MmActivity> multimedia = Robolectric.buildActivity(MmActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // A one-slot array lets the await lambda hand the found row back out.
        MusicInList[] row = new MusicInList[1];
        assertTrue("the album row has its tracks", Backend.await(() -> {
            RecyclerView list = multimedia.get().getWindow().getDecorView().findViewById(R.id.generalfragment_recycler);
            // Once the list has items, it is laid out 1080 x 6000 px, tall enough that rows
            // further down are bound and can be searched.
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            row[0] = albumRow(list);
            // Passes only when the row's size label reads exactly the expected text, which happens
            // once the album's tracks have loaded.
            return row[0] != null && "3 آهنگ".equals(((TextView) row[0].findViewById(R.id.story_icon_txt_size)).getText().toString());
        }, 20_000));
        // Registers a 600000 ms duration and no preparation delay for the track's source, so
        // ShadowMediaPlayer can prepare and play it. Without this entry the shadow player has no
        // media info for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://www.newsportal.example/media/8011.mp3"), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        row[0].findViewById(R.id.music_item_img_pp).performClick();
        // The click only sends a service intent; Robolectric records it without starting the
        // service, so the intent is read back here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("play starts the player", started);
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<AudioService> player = Robolectric.buildService(AudioService.class, started).create().startCommand(0, 1);
        assertTrue("the first track plays", Backend.await(() -> playing(player.get()), 10_000));
        // Only Multimedia is torn down; the service keeps playing, and its controller goes back to
        // the caller.
        multimedia.pause().stop().destroy();   // back on home
        return player;
    }

    @Test
    public void anAlbumPlayingShowsItsStateOnHomesPanelWhosePlayButtonPausesAndSportKeepsItPlaying() throws Exception {
        // The server and the tile table are emptied and what's-new is turned off, so
        // HomeActivityTest.launch shows the grid directly.
        Backend.server().reset();
        TblTiles.DeleteAll();
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE)
                .edit().putBoolean("preference_whatsnew", false).commit();
        HomeActivity home = HomeActivityTest.launch();
        ServiceController<AudioService> player = playTheMultimediaAlbum(home);
        // The finally block destroys the service even when an assertion fails, so playback does
        // not carry on into later tests.
        try {
            View panel = home.findViewById(R.id.audio_container);
            assertTrue("home's panel names the track", Backend.await(() -> panel.findViewById(R.id.title) != null
                    && "Song of the mountains".contentEquals(((TextView) panel.findViewById(R.id.title)).getText()), 5_000));
            assertEquals(View.VISIBLE, panel.getVisibility());
            // The count reads position over total: the first of the album's three tracks.
            assertEquals("1/3", ((TextView) panel.findViewById(R.id.count)).getText().toString());
            assertTrue("next is offered", panel.findViewById(R.id.next).isEnabled());
            ImageButton play = panel.findViewById(R.id.play);
            // The first tap pauses; the button's drawable must then be the play icon, which
            // getCreatedFromResId identifies by its resource id.
            play.performClick();
            assertTrue("the first tap pauses", Backend.await(() -> !playing(player.get()), 5_000));
            assertEquals(R.drawable.ic_music_player_play, shadowOf(play.getDrawable()).getCreatedFromResId());
            play.performClick();
            assertTrue("the next tap plays again", Backend.await(() -> playing(player.get()), 5_000));

            HomeActivityTest.clickTile(home, "Sport");
            Intent sport = shadowOf(home).getNextStartedActivity();
            assertEquals(SportActivity.class.getName(), sport.getComponent().getClassName());
            // Sport is built from the intent the tile click recorded. Idling the main looper then
            // runs pending work, so the screen has shown its panel.
            SportActivity hub = Robolectric.buildActivity(SportActivity.class, sport).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Read once, without waiting: opening Sport alone must not have paused the player.
            assertTrue("opening Sport leaves the music playing", playing(player.get()));
            assertEquals(View.VISIBLE, hub.findViewById(R.id.audio_container).getVisibility());
            // Sport's panel controls the same service that home's panel paused and resumed.
            hub.findViewById(R.id.audio_container).findViewById(R.id.play).performClick();
            assertTrue("Sport's panel pauses it", Backend.await(() -> !playing(player.get()), 5_000));
        } finally {
            player.destroy();
        }
    }
}
