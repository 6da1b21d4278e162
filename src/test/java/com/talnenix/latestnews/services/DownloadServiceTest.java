/*
 * Posts DownloadEvent objects to a DownloadService that each test creates fresh and destroys
 * afterwards. It then checks what lands in DownloadService.downloadPath and in the
 * NotificationManager. In the success case the test waits for two things: a completion
 * notification with a content intent, whose id equals the event's fourth argument, and a file
 * named from the first two arguments. In the failure case the event points at a missing path, and
 * the service must stop itself with neither the notification nor the file.
 */
package com.talnenix.latestnews.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import app.download.DownloadEvent;
import com.talnenix.latestnews.Backend;
import java.io.File;
import java.nio.file.Files;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** A media download handed to DownloadService the way DownloadRequest hands it (a DownloadEvent). */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private ServiceController<DownloadService> controller;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        Backend.server().reset();
        // The server stub is reset before the service starts, so each test sees its seeded state.
        controller = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void downloadWritesTheFileAndNotifiesCompletion() throws Exception {
        EventBus.getDefault().post(new DownloadEvent("photo1001", ".jpg", ".jpg", "1001",
                "https://www.newsportal.example/img/news/1001.jpg"));
        // Name plus extension: photo1001 and .jpg give photo1001.jpg.
        File file = new File(DownloadService.downloadPath, "photo1001.jpg");
        assertTrue("completion notification", Backend.await(() -> {
            Notification n = shadowOf(manager).getNotification(1001);
            return n != null && n.contentIntent != null && file.exists();
        }, 15_000));
        assertEquals("ch_download_media", shadowOf(manager).getNotification(1001).getChannelId());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Bytes 1 to 3 must spell PNG, as in the PNG file signature, whatever the .jpg extension
        // says; on failure the message shows the length and the first 16 bytes.
        assertTrue("a PNG was saved " + bytes.length + " " + java.util.Arrays.toString(java.util.Arrays.copyOf(bytes, Math.min(16, bytes.length))), bytes.length > 8 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G');
    }

    @Test
    public void failedDownloadPostsNoCompletion() {
        EventBus.getDefault().post(new DownloadEvent("missing", ".mp3", ".mp3", "1002",
                "https://www.newsportal.example/no-such-media/1002.mp3"));
        // The service stopping itself marks the failed download as handled, so the absence checks
        // after it are meaningful.
        assertTrue("the service stops", Backend.await(() -> shadowOf(controller.get()).isStoppedBySelf(), 15_000));
        assertNull("no completion notification", shadowOf(manager).getNotification(1002));
        assertFalse(new File(DownloadService.downloadPath, "missing.mp3").exists());
    }
}
