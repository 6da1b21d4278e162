/*
 * Drives AudioService only through AudioStateEvent posts on the default EventBus, then checks the
 * MediaPlayer and foreground state the service exposes after each post. ShadowMediaPlayer is given
 * the track's media first, because it will only play sources it knows about. The service is then
 * created and started, a track map is posted, and integer events follow in the order -1, 1, 0, 2.
 * The asserts show that these start playback, pause, resume and close. The events are handled
 * asynchronously, so each step waits before it asserts.
 */
package com.talnenix.latestnews.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.media.MediaPlayer;
import app.download.AudioStateEvent;
import com.talnenix.latestnews.Backend;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player service driven by AudioStateEvent: add a track, prepare, play, pause, close. */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    @Test
    public void eventsDrivePlaybackAndForegroundNotification() {
        String url = "https://www.newsportal.example/audio/1.mp3";
        // ShadowMediaPlayer only prepares data sources it has info for; this registers the URL
        // with a 60 000 ms duration and a 0 ms preparation delay, so setting and preparing it
        // succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ServiceController<AudioService> c = Robolectric.buildService(AudioService.class).create().startCommand(0, 1);
        AudioService service = c.get();
        Notification first = shadowOf(service).getLastForegroundNotification();
        assertNotNull("foreground at start", first);
        // The service must already be in the foreground under this exact id at start, before any
        // track is posted.
        assertEquals(32423234, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Player", first.getChannelId());

        HashMap<String, String> track = new HashMap<>();
        track.put("id", "1"); track.put("Title", "Morning bulletin"); track.put("StreamUrl", url); track.put("fromAlbum", "0");
        EventBus.getDefault().post(new AudioStateEvent(track));
        // Posted after the track; the wait allows up to 5 000 ms for mediaPlayer to exist and
        // report playing.
        EventBus.getDefault().post(new AudioStateEvent(-1));
        assertTrue("playing after prepare", Backend.await(() -> service.mediaPlayer != null && service.mediaPlayer.isPlaying(), 5_000));

        EventBus.getDefault().post(new AudioStateEvent(1));
        // The condition never holds, so this only lets 200 ms pass for the pause event to be
        // handled before the assert.
        Backend.await(() -> false, 200);
        assertFalse("paused", service.mediaPlayer.isPlaying());
        EventBus.getDefault().post(new AudioStateEvent(0));
        Backend.await(() -> false, 200);
        assertTrue("playing again", service.mediaPlayer.isPlaying());

        EventBus.getDefault().post(new AudioStateEvent(2));
        Backend.await(() -> false, 200);
        // Closing must clear the static isRunning flag, null the mediaPlayer field and take the
        // service out of the foreground.
        assertFalse(AudioService.isRunning);
        assertNull("player released", service.mediaPlayer);
        assertTrue("left the foreground", shadowOf(service).isForegroundStopped());
        c.destroy();
    }
}
