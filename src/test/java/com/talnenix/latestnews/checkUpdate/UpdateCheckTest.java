/*
 * Runs the launch screen's update check against the server's update record under several settings.
 * newestVersion writes versionCode and minVersionCode, launch starts CheckForUpdateActivity as a
 * launcher intent, awaitDialog waits for a MaterialDialog, and assertOpensHome waits for a started
 * HomeActivity. The app reports version 1: a minimum above 1 forces the update, a newer version
 * with minimum 1 makes it optional, and version 1 means none. A missing record causes a server
 * error. The download test checks the written APK, the installer intent and the what's-new flag.
 */
package com.talnenix.latestnews.checkUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.stub.BackendServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash's update check against the stand-in: forced, optional, none, server error; the APK download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        // Reset in both setUp and tearDown, because tests change the update record or remove it.
        server.reset();
    }

    @After
    public void tearDown() throws Exception {
        server.reset();
    }

    /**
     * addProperty replaces an existing value, so each call sets both fields of the update record.
     */
    private void newestVersion(int versionCode, int minVersionCode) {
        server.state.getAsJsonObject("update").addProperty("versionCode", versionCode);
        server.state.getAsJsonObject("update").addProperty("minVersionCode", minVersionCode);
    }

    private CheckForUpdateActivity launch() {
        return Robolectric.buildActivity(CheckForUpdateActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static MaterialDialog awaitDialog() {
        // Polls up to 15 seconds, since the check completes asynchronously after launch.
        assertTrue("an update dialog shows", Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 15_000));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertOpensHome(CheckForUpdateActivity splash) {
        Intent[] next = new Intent[1];
        // Waits until any activity start is recorded, then requires it to be HomeActivity.
        assertTrue(Backend.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 15_000));
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void forcedUpdateOffersDownloadOnly() {
        // Minimum 3 is above the app's version 1, so only the download button is offered, with the
        // text taken from alertMessage.
        newestVersion(5, 3);   // the app is version 1: below the minimum
        launch();
        MaterialDialog d = awaitDialog();
        assertEquals(View.VISIBLE, d.getActionButton(DialogAction.POSITIVE).getVisibility());
        assertEquals(View.GONE, d.getActionButton(DialogAction.NEGATIVE).getVisibility());
        assertEquals(server.state.getAsJsonObject("update").get("alertMessage").getAsString(), d.getContentView().getText().toString());
        // The request must carry the current version code 1 as vc and the package name as pkn.
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/checkUpdateUrl")
                && "1".equals(r.param("vc")) && "com.talnenix.latestnews".equals(r.param("pkn"))));
    }

    @Test
    public void optionalUpdateCancelGoesHome() {
        // Minimum 1 equals the app's version, so the update is not forced; 5 is newer, so the
        // dialog also offers cancel.
        newestVersion(5, 1);
        CheckForUpdateActivity splash = launch();
        MaterialDialog d = awaitDialog();
        assertEquals(View.VISIBLE, d.getActionButton(DialogAction.NEGATIVE).getVisibility());
        d.getActionButton(DialogAction.NEGATIVE).performClick();
        assertOpensHome(splash);
    }

    @Test
    public void noUpdateGoesHome() {
        // Newest 1 equals the app's version, so no dialog shows and the app goes straight home.
        newestVersion(1, 0);
        CheckForUpdateActivity splash = launch();
        assertOpensHome(splash);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes whether no dialog was shown at all or the latest dialog is not a MaterialDialog.
        assertTrue(shown == null || !(shown instanceof MaterialDialog));
    }

    @Test
    public void serverErrorWarnsAndGoesHome() {
        // With the record removed, the app must still go home and show the offline warning toast.
        server.state.remove("update");   // the handler fails: 500
        CheckForUpdateActivity splash = launch();
        assertOpensHome(splash);
        assertEquals(splash.getString(R.string.offline_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWritesTheApkAndOpensTheInstaller() throws Exception {
        newestVersion(5, 3);
        CheckForUpdateActivity splash = launch();
        awaitDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The download is expected under this name in the app's files directory.
        File apk = new File(splash.getFilesDir(), "LastNews.apk");
        Intent[] installer = new Intent[1];
        assertTrue("the installer opens", Backend.await(() -> {
            Intent i = shadowOf(splash).getNextStartedActivity();
            // A started HomeActivity is skipped. Any other start, including an intent with no
            // component, counts as the installer.
            if (i != null && !HomeActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) installer[0] = i;
            return installer[0] != null;
        }, 20_000));
        // The file's bytes, read as UTF-8, must equal the apkContent the server returned.
        assertEquals(server.state.getAsJsonObject("update").get("apkContent").getAsString(),
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertNotNull(installer[0].getData());
        // The installer receives a content URI from the app's file provider, not a plain file
        // path.
        assertTrue(installer[0].getData().toString().startsWith("content://com.talnenix.latestnews.fileProvider/"));
        // after the update the home screen shows what's new: the key and file HomeActivity reads
        assertTrue(splash.getSharedPreferences("com.talnenix.latestnews", 0).getBoolean("preference_whatsnew", false));
    }
}
