/*
 * Checks the forecast tab inside the sport hub in both of its modes, chosen by whether the stub
 * server returns a prediction page. With a page, the tab shows its web view and registers a
 * JavaScript login bridge. That bridge sends the user to login, and on return the tab asks for the
 * URLs again with the page's request id. Without a page, the native tabs appear, and a score
 * entered in a match's dialog must reach the server state under the signed-in user. Both tests
 * find the tab through the hub's fragment manager and poll with Backend.await while the views fill
 * in from server answers.
 */
package com.talnenix.latestnews.listFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.forecast.ForecastFragment;
import com.talnenix.latestnews.profile.login.UserLoginActivity;
import com.talnenix.latestnews.sport.SportActivity;
import com.talnenix.latestnews.sport.SportHubTest;
import com.talnenix.stub.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The forecast tab of the sport hub: the prediction page with its login bridge, or the native tabs. */
@RunWith(RobolectricTestRunner.class)
public class ForecastTabTest {
    /**
     * The shared stub backend; the tests change its state and read the requests it recorded.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
    }

    /**
     * Returns the first ForcastFragmentTab among the hub's top-level fragments, or null while the
     * pager has not attached it yet, which is why callers poll it.
     */
    static ForcastFragmentTab tab(SportActivity hub) {
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) if (f instanceof ForcastFragmentTab) return (ForcastFragmentTab) f;
        return null;
    }

    /**
     * Counts the recorded URL requests carrying the given request id, so a test can demand exactly
     * one reload rather than any.
     */
    private long urlCalls(String requestId) {
        return server.requests.stream().filter(r -> r.path.endsWith("/api/sport/urls") && requestId.equals(r.param("requestId"))).count();
    }

    @Test
    public void predictionPageLoginBridgeOpensLoginAndReloadsWithTheRequest() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SportActivity.class)
                .putExtra("key", "21").putExtra("title", "Sport").putExtra("listtype", "1").putExtra("defaultsubcategory", "0");
        // The controller is kept so the activity can later be cycled through pause, stop, restart
        // and resume.
        ActivityController<SportActivity> c = Robolectric.buildActivity(SportActivity.class, start).setup();
        SportActivity hub = c.get();
        ((androidx.viewpager.widget.ViewPager) hub.findViewById(R.id.vp)).setCurrentItem(0);
        ForcastFragmentTab[] t = new ForcastFragmentTab[1];
        // The one-element array lets the lambda hand the found tab out. The wait ends once the web
        // view has loaded a URL containing the prediction path.
        assertTrue("the prediction page", Backend.await(() -> (t[0] = tab(hub)) != null && t[0].web_view != null
                && String.valueOf(shadowOf(t[0].web_view).getLastLoadedUrl()).contains("/soccer_best_url"), 15_000));
        assertEquals(View.VISIBLE, t[0].web_view.getVisibility());
        assertEquals(View.GONE, t[0].native_view.getVisibility());

        // The bridge is looked up by the name the tab gives it on the web view, then called
        // directly, as the page's script would call it.
        ForcastFragmentTab.LoginBridge bridge = (ForcastFragmentTab.LoginBridge) shadowOf(t[0].web_view).getJavascriptInterface("AndroidInterface");
        bridge.doLogin("req-7");
        assertEquals(hub.getString(R.string.str_must_login_forcast), ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(hub).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());

        // back from the login screen: the page is asked for again with the page's request id
        c.pause().stop().restart().start().resume();
        // A count of exactly 1 means resuming sends one URL request with "req-7": neither none nor
        // a repeat.
        assertTrue(Backend.await(() -> urlCalls("req-7") == 1, 15_000));
    }

    @Test
    public void withoutAPredictionPageTheNativeTabsShowAndAForecastIsSent() throws Exception {
        // Signs in user "1001", so the forecast sent later is stored under that id in the server
        // state.
        Backend.signIn(server, "1001");
        // no match left to predict: the server gives no prediction page
        List<JsonObject> scheduled = new ArrayList<>();
        // Every scheduled match is marked finished, and a reference to each is kept so one can be
        // turned back later.
        for (JsonElement m : server.state.getAsJsonArray("worldcup")) {
            if ("scheduled".equals(m.getAsJsonObject().get("status").getAsString())) {
                scheduled.add(m.getAsJsonObject());
                m.getAsJsonObject().addProperty("status", "finished");
            }
        }
        SportActivity hub = SportHubTest.open();
        ((androidx.viewpager.widget.ViewPager) hub.findViewById(R.id.vp)).setCurrentItem(0);
        // a match is scheduled again once the page has been refused (before the app reads the answer)
        long end = System.currentTimeMillis() + 15_000;
        while (server.count("/api/sport/urls") == 0 && System.currentTimeMillis() < end) Thread.sleep(20);
        // Waiting past the first URL request keeps the refusal of the page in place; the match
        // rescheduled next is then the one item the forecast list must show.
        Thread.sleep(500);
        scheduled.get(0).addProperty("status", "scheduled");

        ForcastFragmentTab[] t = new ForcastFragmentTab[1];
        assertTrue("the native tabs", Backend.await(() -> (t[0] = tab(hub)) != null && t[0].native_view != null
                && t[0].native_view.getVisibility() == View.VISIBLE && t[0].ListFragmentWithTabVp.getAdapter() != null, 15_000));
        // The pager holds three native tabs and opens on the last one, index 2.
        assertEquals(3, t[0].ListFragmentWithTabVp.getAdapter().getCount());
        assertEquals(2, t[0].ListFragmentWithTabVp.getCurrentItem());

        RecyclerView[] list = new RecyclerView[1];
        assertTrue("the matches to forecast", Backend.await(() -> {
            // The view of the child ForecastFragment is itself the list, so it is cast straight to
            // RecyclerView.
            for (Fragment f : t[0].getChildFragmentManager().getFragments()) if (f instanceof ForecastFragment && f.getView() != null) list[0] = (RecyclerView) f.getView();
            return list[0] != null && list[0].getAdapter().getItemCount() == 1;
        }, 15_000));
        // A RecyclerView creates row views only during layout, so without this measure and layout
        // getChildAt(0) would be null.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 1920);
        list[0].getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> fields = new ArrayList<>();
        // Collects the dialog's fields and buttons in tree order. The first is the home score
        // (checked below as "home":2), the second is the other score, and the third is clicked to
        // send.
        collect(dialog.getWindow().getDecorView(), fields);
        ((EditText) fields.get(0)).setText("2");
        ((EditText) fields.get(1)).setText("1");
        fields.get(2).performClick();
        String id = scheduled.get(0).get("id").getAsString();
        // Polls until the match id appears anywhere in the forecasts object, then checks that the
        // signed-in user's entry holds home score 2.
        assertTrue("sent", Backend.await(() -> server.state.getAsJsonObject("forecasts").toString().contains("\"" + id + "\""), 15_000));
        assertTrue(server.state.getAsJsonObject("forecasts").getAsJsonObject("1001").toString().contains("\"home\":2"));
        // After the send the dialog must close, and the latest toast must be the success message.
        assertTrue(Backend.await(() -> !dialog.isShowing(), 5_000));
        assertEquals(hub.getString(R.string.str_send_forecast_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first walk that appends each EditText or Button in child order. A matching view that
     * is also a ViewGroup is added and then searched too.
     */
    static void collect(View v, List<View> out) {
        if (v instanceof EditText || v instanceof Button) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
