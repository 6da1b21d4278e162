/*
 * Tests the media download flow under Robolectric. The detail screen's toolbar button starts
 * DownloadService, which posts its notifications under the news id as notification id. The
 * completion notification's content intent opens the saved file through DownloadReceiverService,
 * and the progress notification's first action stops a download still running. Robolectric records
 * started services without running them, so each test reads the recorded intent and builds the
 * service itself. tearDown destroys the DownloadService controller that a test stored.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblDownload;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.services.DownloadReceiverService;
import com.talnenix.latestnews.services.DownloadService;
import java.io.File;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The detail screen's download button: DownloadRequest -> DownloadService, then the notification's open and stop actions. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRequestTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set once a test has built the service, so that tearDown can destroy it.
     */
    private ServiceController<DownloadService> service;

    @After
    public void tearDown() {
        // Stays null when a test fails before the service is built.
        if (service != null) service.destroy();   // leaves the bus
    }

    @Test
    public void downloadButtonSavesTheMediaAndTheNotificationOpensIt() throws Exception {
        Backend.server().reset();
        // key 1025 and category 30 select a media story. 1025 is also the notification id and part
        // of the file name checked below.
        Intent intent = new Intent(app, NewsDetailActivityNew.class).putExtra("key", "1025").putExtra("category", "30");
        NewsDetailActivityNew detail = Robolectric.buildActivity(NewsDetailActivityNew.class, intent).setup().get();
        View button = detail.findViewById(R.id.toolbar_ly_download);
        // The button only shows once the story has loaded, so the click waits for it.
        assertTrue("the download button shows", Backend.await(() -> button.getVisibility() == View.VISIBLE, 15_000));
        button.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The expected file is built from a fixed prefix, the news id and ".mp3", inside
        // DownloadService.downloadDir.
        File file = new File(DownloadService.downloadDir, "AkharinKhabar-1025.mp3");
        // Completion is recognised by the file existing and notification 1025 carrying a
        // contentIntent.
        assertTrue("saved, completion notified", Backend.await(() -> file.exists() && shadowOf(manager).getNotification(1025) != null
                && shadowOf(manager).getNotification(1025).contentIntent != null, 15_000));

        // a tap on the completion notification views the file and clears the notification
        Notification done = shadowOf(manager).getNotification(1025);
        // Sending the content intent starts DownloadReceiverService, which Robolectric only
        // records.
        done.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedService();
        assertEquals(DownloadReceiverService.class.getName(), open.getComponent().getClassName());
        Robolectric.buildService(DownloadReceiverService.class, open).create().startCommand(0, 1);
        // A condition that never holds makes await idle the main looper for its full 200 ms, so
        // the receiver can start the viewer.
        Backend.await(() -> false, 200);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertNotNull("the file is opened", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("a content uri the viewer may read, not a file:// uri", "content", view.getData().getScheme());
        // The viewer gets read permission on a URI from the app's FileProvider authority, and the
        // URI ends in the saved file's name.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(app.getPackageName() + ".fileProvider", view.getData().getAuthority());
        assertEquals(file.getName(), view.getData().getLastPathSegment());
        // Opening the file also cancels its notification.
        assertNull(shadowOf(manager).getNotification(1025));
    }

    @Test
    public void stopActionCancelsARunningDownload() throws Exception {
        Backend.server().reset();
        // the download's background work waits until the stop has arrived, as a long download would
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        // overrideExecutor collects the AsyncTask runnables in held instead of running them, so
        // the download's work cannot finish before the stop is handled.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add);
        // Built without an intent; the download arrives as an event posted on the default
        // EventBus.
        service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        // Id 1024 becomes the notification id that is read below.
        EventBus.getDefault().post(new DownloadEvent("AkharinKhabar-1024", ".mp4", ".mp4", "1024",
                "https://www.newsportal.example/media/1024.mp4"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress notification is expected as soon as the event is posted, before any held
        // work has run.
        assertNotNull("progress shown", shadowOf(manager).getNotification(1024));
        // actions[0] is the stop action. Sending it starts DownloadReceiverService, which is read
        // back and built like any recorded service.
        shadowOf(manager).getNotification(1024).actions[0].actionIntent.send();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(DownloadReceiverService.class.getName(), stop.getComponent().getClassName());
        Robolectric.buildService(DownloadReceiverService.class, stop).create().startCommand(0, 1);
        // The held background work runs only now, after the stop.
        held.forEach(Runnable::run);
        // A condition that never holds makes await idle the looper for a full second.
        Backend.await(() -> false, 1_000);
        assertNull("progress removed, no completion", shadowOf(manager).getNotification(1024));
        // The download table must also no longer mark 1024 as downloading.
        assertFalse(TblDownload.isdownloading(1024));
    }
}
