/*
 * Checks WeatherActivity and FindCityActivity against the stub backend, with a city code and name
 * saved beforehand in the app's shared preferences. The weather test steps the lifecycle by hand
 * so that an adapter observer is attached before the later lifecycle steps. It then checks the
 * current values, five day rows, the bar margins, the request counts for forecast 0 and 1, a
 * refresh, and the jump to city search. The search tests type into the input and fire the IME
 * search action, then check either the picked city written back to preferences or the toasts for
 * blank input and no network. weatherCalls and layout are helpers that the tests share.
 */
package com.talnenix.latestnews.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.stub.BackendServer;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The weather screen (current and coming days, refresh, change of city) and its city search. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private BackendServer server;
    /**
     * The preferences file that the search writes the picked city to; setUp stores city code
     * 112931 there, so the weather screen has a city without a search.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        // commit() writes synchronously, so both values are in place before any activity is built.
        prefs.edit().putString("citycode", "112931").putString("cityname", "Tehran").commit();
    }

    /**
     * Counts the recorded weather requests for city id 112931 with the given forecast value; for
     * example, after the first load and one refresh, weatherCalls("0") is 2.
     */
    private long weatherCalls(String forecast) {
        return server.requests.stream().filter(r -> r.path.endsWith("/url_get_city_weather")
                && "112931".equals(r.param("id")) && forecast.equals(r.param("forecast"))).count();
    }

    /**
     * Lays the list out on a 1080 by 1920 screen so its children exist and can be inspected or
     * clicked.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void weatherShowsTodayAndTheComingDaysRefreshesAndChangesCity() {
        // Only create() runs before the observer is attached; the remaining lifecycle steps follow
        // after it, so a change notification sent during them cannot be missed.
        ActivityController<WeatherActivity> c = Robolectric.buildActivity(WeatherActivity.class).create();
        WeatherActivity w = c.get();
        TextView degree = w.findViewById(R.id.act_weather_txt_degree);
        RecyclerView days = w.findViewById(R.id.act_weather_recycler);
        // the days are filled on a background thread, and the adapter is told on the main thread after
        AtomicBoolean notified = new AtomicBoolean();
        days.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notified.set(true);
            }
        });
        // Completes the same sequence that setup() would run after create.
        c.start().postCreate(null).resume().visible();
        // The stub's current temperature is 14.6, and the label only has to start with it.
        assertTrue("current weather", Backend.await(() -> degree.getText().toString().startsWith("14.6"), 15_000));
        // Both conditions are needed: the item count alone can be 5 before the adapter has been
        // notified on the main thread.
        assertTrue("five days", Backend.await(() -> notified.get() && days.getAdapter().getItemCount() == 5, 15_000));
        assertEquals("Tehran", ((TextView) w.findViewById(R.id.act_weather_txt_cityname)).getText().toString());
        assertEquals("16°", ((TextView) w.findViewById(R.id.act_weather_txt_max_degree)).getText().toString());
        assertEquals("6°", ((TextView) w.findViewById(R.id.act_weather_txt_min_degree)).getText().toString());
        // the bars are scaled between the week's lowest minimum and highest maximum: none overflows
        layout(days);
        // Each bar must keep zero top and bottom margins at this screen size.
        for (int i = 0; i < days.getChildCount(); i++) {
            LinearLayout.LayoutParams bar = (LinearLayout.LayoutParams) days.getChildAt(i).findViewById(R.id.LyWeatherItemRlBar).getLayoutParams();
            assertTrue("bar " + i + " " + bar.topMargin + "/" + bar.bottomMargin, bar.topMargin == 0 && bar.bottomMargin == 0);
        }
        // The first load sends exactly one request for each forecast value.
        assertEquals(1, weatherCalls("0"));
        assertEquals(1, weatherCalls("1"));

        // The update label fetches both again, so each count rises to 2.
        w.findViewById(R.id.act_weather_txt_update).performClick();
        assertTrue("refetched", Backend.await(() -> weatherCalls("0") == 2 && weatherCalls("1") == 2, 15_000));

        w.findViewById(R.id.act_weather_txt_cityname).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife's click debounce clears
        // Tapping the city name starts FindCityActivity, read from the activity shadow's queue of
        // started activities.
        assertEquals(FindCityActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void findCitySearchesAndStoresThePickedCity() {
        FindCityActivity f = Robolectric.buildActivity(FindCityActivity.class).setup().get();
        ((EditText) f.findViewById(R.id.weatherFindInput)).setText("isf");
        ((EditText) f.findViewById(R.id.weatherFindInput)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = f.findViewById(R.id.weatherFindRecycler);
        // The stub answers the query "isf" with exactly one city.
        assertTrue("cities found", Backend.await(() -> list.getAdapter().getItemCount() == 1, 15_000));
        // Confirms that the query reached the find_city endpoint as parameter q.
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/url_find_city") && "isf".equals(r.param("q"))));
        layout(list);
        // The only row is clicked after layout; picking it replaces the Tehran values from setUp,
        // sets RESULT_OK and finishes the screen.
        list.getChildAt(0).performClick();
        assertEquals("418863", prefs.getString("citycode", null));
        assertEquals("اصفهان", prefs.getString("cityname", null));
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        assertTrue(f.isFinishing());
    }

    @Test
    public void emptySearchAndNoNetworkSendNothing() {
        FindCityActivity f = Robolectric.buildActivity(FindCityActivity.class).setup().get();
        EditText input = f.findViewById(R.id.weatherFindInput);
        // Input of only spaces counts as empty: it shows the strFindCityEmpty toast instead of
        // searching.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(f.getString(R.string.strFindCityEmpty), ShadowToast.getTextOfLatestToast());

        // With no active network info the app sees no connection, so a non-blank query gets the
        // network-error toast.
        shadowOf((ConnectivityManager) f.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        input.setText("teh");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(f.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        // Neither attempt sent a find_city request.
        assertFalse(server.requests.stream().anyMatch(r -> r.path.endsWith("/url_find_city")));
    }
}
