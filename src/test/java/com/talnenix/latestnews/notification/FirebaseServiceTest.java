/*
 * Hands push messages straight to FirebaseService.onMessageReceived and onNewToken, the way the
 * platform would. It then checks the notifications posted through NotificationManager and the
 * requests seen by the stub server. setUp resets the server and creates the service through
 * Robolectric; tearDown destroys it and resets again, so no test sees another's service or data.
 * message() builds a message from key and value pairs. signIn() stores a token on the server and
 * the matching profile in UserSession for the tests that need a session.
 */
package com.talnenix.latestnews.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.profile.newProfile.UserProfile;
import com.talnenix.stub.BackendServer;
import app.download.UserSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Push messages handed to the FCM service as the platform would: link, news, signed-in only, new token. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceTest {
    private BackendServer server;
    /**
     * Created in setUp and destroyed in tearDown, so each test gets a fresh service instance.
     */
    private ServiceController<FirebaseService> controller;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        controller = Robolectric.buildService(FirebaseService.class).create();
        // shadowOf(manager) gives the notifications posted here, looked up by their notification
        // id.
        manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        server.reset();
    }

    private void signIn() {
        // The server maps token tok-t8 to user 1001 and the saved profile carries the same ID and
        // token, so the two sides agree on who is signed in.
        server.state.getAsJsonObject("tokens").addProperty("tok-t8", "1001");
        new UserSession(RuntimeEnvironment.getApplication()).saveProfile(new Gson().fromJson(
                "{\"ID\":\"1001\",\"access_token\":\"tok-t8\"}", UserProfile.class));
    }

    /** A push message carrying these data keys and values, as FCM hands it to the service. */
    public static RemoteMessage message(String... kv) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // kv is read in pairs, key at even index and value at the next; it must have even length,
        // or kv[i + 1] throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) b.addData(kv[i], kv[i + 1]);
        return b.build();
    }

    @Test
    public void linkMessagePostsNotification2222AndPingsVisit() {
        controller.get().onMessageReceived(message("ti", "Link", "linkId", "77",
                "Title", "Open the offer", "Link", "https://www.newsportal.example/offer"));
        // A link message is checked under the fixed id 2222 right after the call, with no wait,
        // while the visit report below is awaited.
        assertNotNull("link notification posted", shadowOf(manager).getNotification(2222));
        // The report must reach url_NotiLinkeVisit with linkId 77 and isOpen 0; the hot-news test
        // sees isOpen 1 once the detail screen actually opens.
        assertTrue("visit ping sent", Backend.await(() -> server.requests.stream().anyMatch(r ->
                r.path.endsWith("url_NotiLinkeVisit") && "77".equals(r.param("linkId")) && "0".equals(r.param("isOpen"))), 10_000));
    }

    @Test
    public void newsMessagePostsOnItsChannel() {
        controller.get().onMessageReceived(message("ti", "Province", "bo", "Parliament passes the new budget bill",
                "su", "body", "id", "1001", "ty", "6", "ig", "https://www.newsportal.example/img/news/1001.jpg"));
        // News notifications use the news id, here 1001, as their notification id and are posted
        // asynchronously, so the test waits for them.
        assertTrue("news notification posted", Backend.await(() -> shadowOf(manager).getNotification(1001) != null, 15_000));
        Notification n = shadowOf(manager).getNotification(1001);
        assertEquals("ch_province", n.getChannelId());
        // The Province message lands on ch_province, and the channel itself must also be
        // registered with the manager.
        assertNotNull("the channel exists", manager.getNotificationChannel("ch_province"));
    }

    @Test
    public void signedInOnlyWithoutSessionPostsNothing() {
        controller.get().onMessageReceived(message("ti", "Hot", "bo", "Only members", "id", "1002", "ty", "0",
                "signedInOnly", "true"));
        // The condition never holds, so this call only lets time pass, giving the service its
        // chance to post anything before the count is checked.
        Backend.await(() -> false, 1_500);
        // With signedInOnly true and no saved session, not one notification may be posted.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void newTokenIsSavedAndSentWhenSignedIn() {
        signIn();
        controller.get().onNewToken("push-token-t8");
        // The token is in prefs under fcm_token right after onNewToken returns, while the upload
        // to the server is awaited separately.
        assertEquals("push-token-t8", UserSession.getStringPref(RuntimeEnvironment.getApplication(), "fcm_token"));
        // The server keeps the token under pushTokens keyed by the signed-in user id 1001.
        assertTrue("token sent for the user", Backend.await(() -> server.state.getAsJsonObject("pushTokens").has("1001")
                && "push-token-t8".equals(server.state.getAsJsonObject("pushTokens").get("1001").getAsString()), 10_000));
    }

    @Test
    public void hotNewsTapOpensHomeThenTheNews() {
        controller.get().onMessageReceived(message("ti", "Hot", "bo", "Central bank keeps the rate unchanged", "su", "body",
                "id", "1007", "ty", "0", "ig", "https://www.newsportal.example/img/news/1007.jpg"));
        assertTrue("news notification posted", Backend.await(() -> shadowOf(manager).getNotification(1007) != null, 15_000));
        Notification n = shadowOf(manager).getNotification(1007);
        assertEquals("ch_hot", n.getChannelId());
        // getSavedIntents lists the intents behind the content PendingIntent; two of them mean a
        // tap opens HomeActivity with the news detail on top of it.
        java.util.List<android.content.Intent> stack = java.util.Arrays.asList(shadowOf(n.contentIntent).getSavedIntents());
        assertEquals(2, stack.size());
        assertEquals(com.talnenix.latestnews.home.HomeActivity.class.getName(), stack.get(0).getComponent().getClassName());
        android.content.Intent detail = stack.get(1);
        assertEquals(com.talnenix.latestnews.newsDetails.NewsDetailActivityNew.class.getName(), detail.getComponent().getClassName());
        assertEquals("1007", detail.getStringExtra("key"));
        // isFromNotifi marks the launch as coming from a notification; building the detail from
        // this very intent must report the open with nid 1007 and isOpen 1.
        assertTrue(detail.getBooleanExtra("isFromNotifi", false));
        Robolectric.buildActivity(com.talnenix.latestnews.newsDetails.NewsDetailActivityNew.class, detail).setup();
        assertTrue("the open is reported", Backend.await(() -> server.requests.stream().anyMatch(r ->
                r.path.endsWith("url_NotiLinkeVisit") && "1007".equals(r.param("nid")) && "1".equals(r.param("isOpen"))), 10_000));
    }

    @Test
    public void signedInOnlyForYouPostsWithASession() {
        signIn();
        // The same signedInOnly flag that blocked posting without a session now posts, because
        // signIn() ran first.
        controller.get().onMessageReceived(message("ti", "For you", "bo", "Stock index closes at a record high", "id", "1008",
                "ty", "5", "signedInOnly", "true"));
        assertTrue("posted for the signed-in user", Backend.await(() -> shadowOf(manager).getNotification(1008) != null, 15_000));
        assertEquals("ch_foryou", shadowOf(manager).getNotification(1008).getChannelId());
    }

    @Test
    public void newsNotificationButtonsShareAndBookmarkTheNews() {
        controller.get().onMessageReceived(message("ti", "Hot", "bo", "Central bank keeps the rate unchanged", "su", "body",
                "id", "1007", "ty", "0", "ig", "https://www.newsportal.example/img/news/1007.jpg"));
        assertTrue("news notification posted", Backend.await(() -> shadowOf(manager).getNotification(1007) != null, 15_000));
        Context app = RuntimeEnvironment.getApplication();
        // bigContentView is inflated into a real view tree so its share and bookmark buttons can
        // be clicked as in the expanded notification.
        android.view.View expanded = shadowOf(manager).getNotification(1007).bigContentView.apply(app, null);

        expanded.findViewById(com.talnenix.latestnews.R.id.notifi_img_share).performClick();
        assertTrue("the share sheet opens", Backend.await(() -> {
            // peekNextStartedActivity reads without removing, and it is taken from the application
            // because the click comes from no activity; the chooser's wrapped text must contain
            // the headline.
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && android.content.Intent.ACTION_CHOOSER.equals(next.getAction()) && next
                    .<android.content.Intent>getParcelableExtra(android.content.Intent.EXTRA_INTENT).getStringExtra(android.content.Intent.EXTRA_TEXT)
                    .contains("Central bank keeps the rate unchanged");
        }, 10_000));

        expanded.findViewById(com.talnenix.latestnews.R.id.notifi_img_bookmark).performClick();
        // Bookmark success shows only as a toast, so the latest toast text is compared with the
        // bookmark_success string.
        assertTrue("bookmarked", Backend.await(() -> app.getString(com.talnenix.latestnews.R.string.bookmark_success)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10_000));
        // After the bookmark click, notification 1007 must no longer be held by the manager.
        assertEquals("the bookmark button takes the notification away", null, shadowOf(manager).getNotification(1007));
    }
}
