/*
 * Opens MmActivity as tile key 30 with list type 6 and waits for a MusicInList row whose size
 * label shows the expected track count, which follows the music_url request for album 1025.
 * Pressing the row's play button only records an AudioService start. The test then builds that
 * service from the captured intent, polls its last foreground notification for the first track's
 * title, and polls the stub for a visit of news 1025. find is a generic depth-first search for the
 * first view of a type.
 */
package com.talnenix.latestnews.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.multimedia.MmActivity;
import com.talnenix.latestnews.services.AudioService;
import com.talnenix.stub.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The multimedia screen's album row: its tracks load from music_url and play starts AudioService with them. */
@RunWith(RobolectricTestRunner.class)
public class MusicInListTest {

    /**
     * Returns the first view of the given type in depth-first order, starting with v itself, or
     * null if there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void albumRowPlayStartsThePlayerWithItsFirstTrack() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), MmActivity.class).putExtra("key", "30")
                .putExtra("title", "Multimedia").putExtra("listtype", "6").putExtra("defaultsubcategory", "0");
        MmActivity screen = Robolectric.buildActivity(MmActivity.class, tile).setup().get();
        // A one-element array lets the polling lambda hand out the row it finds.
        MusicInList[] row = new MusicInList[1];
        // Each poll lays the list out again so that rows arriving later get views.
        boolean shown = Backend.await(() -> {
            RecyclerView list = screen.getWindow().getDecorView().findViewById(R.id.generalfragment_recycler);
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            row[0] = find(list, MusicInList.class);
            // Waits for the size label to read the expected track-count text, which appears only
            // after the tracks have loaded.
            return row[0] != null && "3 آهنگ".equals(((TextView) row[0].findViewById(R.id.story_icon_txt_size)).getText().toString());
        }, 20_000);
        assertTrue("the album row shows its track count: " + server.requests.stream().map(r -> r.path).collect(java.util.stream.Collectors.toList()), shown);
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("music_url") && "1025".equals(r.param("id"))));

        String first = "https://www.newsportal.example/media/8011.mp3";
        // Registers the first track with the MediaPlayer shadow, 60,000 ms long and prepared with
        // no delay, so the service can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        row[0].findViewById(R.id.music_item_img_pp).performClick();
        // Under Robolectric, starting a service only records the intent; nothing runs until the
        // service is built below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("play starts the player service", started);
        assertEquals(AudioService.class.getName(), started.getComponent().getClassName());

        // create then startCommand with flags 0 and start id 1 delivers the captured intent to the
        // service.
        ServiceController<AudioService> player = Robolectric.buildService(AudioService.class, started).create().startCommand(0, 1);
        assertTrue("the first track plays", Backend.await(() -> {
            Notification n = shadowOf(player.get()).getLastForegroundNotification();
            // contentEquals is used because getContentTitle returns a CharSequence, not a String.
            return n != null && "Song of the mountains".contentEquals(NotificationCompat.getContentTitle(n));
        }, 10_000));
        assertTrue("the started track counts as a visit of its news", Backend.await(() -> server.requests.stream().anyMatch(r ->
                r.path.endsWith("url_AndroidOnlineVisit") && "1025".equals(r.param("id"))), 10_000));
        // Destroying the service ends playback at the end of the test.
        player.destroy();
    }
}
