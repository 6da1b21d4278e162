/*
 * Plays a track in AudioService as AudioServiceTest does, then presses the player notification's
 * pause, title and close buttons by looking up their PendingIntents and sending them. Robolectric
 * only records started services, so each press runs MusicHandleBtnService on the intent the
 * PendingIntent started. The effect of each press is read back from AudioService's player, from
 * the activity it starts, and from its static isRunning flag. All presses share one AudioService
 * instance, so their order matters: pause needs a playing track, and close comes last.
 */
package com.talnenix.latestnews.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import app.download.AudioStateEvent;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player notification's buttons (API 26+): their PendingIntents start MusicHandleBtnService, which drives AudioService. */
@RunWith(RobolectricTestRunner.class)
public class MusicHandleBtnServiceTest {

    /** Sends the button's PendingIntent that the notification holds and runs the service it starts. */
    private static void press(String action) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FLAG_NO_CREATE returns an existing PendingIntent that matches this component, action and
        // request code 0, and never creates one, so a non-null result proves the button was
        // registered.
        PendingIntent button = PendingIntent.getService(app, 0, new Intent(app, MusicHandleBtnService.class).setAction(action),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull("the notification offers " + action, button);
        button.send();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicHandleBtnService.class.getName(), started.getComponent().getClassName());
        // Builds the service with that exact intent, so its action reaches the start command.
        Robolectric.buildService(MusicHandleBtnService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void pauseTitleAndCloseButtons() throws Exception {
        String url = "https://www.newsportal.example/media/8012.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ServiceController<AudioService> c = Robolectric.buildService(AudioService.class).create().startCommand(0, 1);
        AudioService service = c.get();
        HashMap<String, String> track = new HashMap<>();
        track.put("id", "1025"); track.put("Title", "River"); track.put("StreamUrl", url); track.put("fromAlbum", "0");
        EventBus.getDefault().post(new AudioStateEvent(track));
        EventBus.getDefault().post(new AudioStateEvent(-1));
        assertTrue("playing", Backend.await(() -> service.mediaPlayer != null && service.mediaPlayer.isPlaying(), 5_000));

        press("akharinkhabar.audioplayer.pause");
        Backend.await(() -> false, 200);
        assertFalse("paused from the notification", service.mediaPlayer.isPlaying());

        press("akharinkhabar.audioplayer.title");
        // The title button must start NewsDetailActivityNew with extra key set to the track's id,
        // here 1025.
        Intent opened = shadowOf(service).getNextStartedActivity();
        assertNotNull("the title opens the news", opened);
        assertEquals(NewsDetailActivityNew.class.getName(), opened.getComponent().getClassName());
        assertEquals("1025", opened.getStringExtra("key"));

        press("akharinkhabar.audioplayer.close");
        Backend.await(() -> false, 200);
        assertFalse("closed from the notification", AudioService.isRunning);
        assertTrue(shadowOf(service).isForegroundStopped());
        c.destroy();
    }
}
