/*
 * Looks up a typed city name and lists the matches. The search key handler checks the input and
 * the network, then searchCity sends a GET for a JSON array with the URL-encoded name and shows
 * the progress view. onCitiesLoaded turns the answer into RegionInfo rows, and a pick is handled
 * by FindCityCitySelectListener. onCitySaved ends the screen with RESULT_OK. Requests carry TAG,
 * so onStop cancels only this screen's pending searches.
 */
package com.talnenix.latestnews.weather;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.volley.VolleyController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

import app.ads.dispatch.SwitchCallback;
import app.model.RegionInfo;
import app.weather.ui.WeatherCityAdapter;

/**
 * City search of the weather screen: the typed name is looked up on the weather server, and the
 * picked city is stored (prefs citycode, cityname) before the screen closes with RESULT_OK.
 */
public class FindCityActivity extends FindCityBaseActivity {
    /**
     * Tag of this screen's requests; onStop cancels by it.
     */
    static final String TAG = "FindCityActivity";

    View weatherFindProgress;
    FindCityActivity findCityContext;
    private EditText searchInput;
    private WeatherCityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_city);
        findCityContext = this;
        weatherFindProgress = findViewById(R.id.weatherFindProgress);
        // Hidden until a search is sent; onCitiesLoaded hides it again.
        weatherFindProgress.setVisibility(View.GONE);
        searchInput = findViewById(R.id.weatherFindInput);
        searchInput.setOnEditorActionListener(new FindCityEditorActionListener(this));
        RecyclerView list = findViewById(R.id.weatherFindRecycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; each search result replaces the whole list through setData.
        adapter = new WeatherCityAdapter(this, new ArrayList<>(), new FindCityCitySelectListener(this));
        list.setAdapter(adapter);
        findViewById(R.id.actionbar_btn_back).setOnClickListener(v -> finish());
    }

    /** The search key (or Enter) sends the typed name; an empty name only shows a hint. */
    public static boolean onSearchEditorAction(FindCityActivity activity, int actionId, KeyEvent event) {
        // The event is null for plain IME actions; a hardware Enter counts only on ACTION_DOWN, so
        // the key-up of the same press does not search twice.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
            // Any other action is left to the editor's default handling.
            return false;
        }
        // Trimmed, so input made only of spaces counts as empty.
        String name = activity.searchInput.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(activity, R.string.strFindCityEmpty, Toast.LENGTH_SHORT).show();
            // Returning true consumes the key even though nothing is sent.
            return true;
        }
        if (!AppContext.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.error_network, Toast.LENGTH_SHORT).show();
            return true;
        }
        activity.searchCity(name);
        return true;
    }

    private void searchCity(String name) {
        weatherFindProgress.setVisibility(View.VISIBLE);
        String url;
        try {
            // The name is URL-encoded as UTF-8, so "New York" is sent as q=New+York after the URL
            // taken from resources.
            url = getString(R.string.url_find_city) + "q=" + URLEncoder.encode(name, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return;
        }
        // With no method argument JsonArrayRequest sends a GET.
        JsonArrayRequest request = new JsonArrayRequest(url, new SwitchCallback(this, 0), new FindCityErrorListener(this));
        VolleyController.getInstance().addToRequestQueue(request, TAG);
    }

    /** Fills the list with the cities found (id, name, enName, country). */
    public static void onCitiesLoaded(FindCityActivity activity, JSONArray cities) {
        activity.weatherFindProgress.setVisibility(View.GONE);
        ArrayList<RegionInfo> items = new ArrayList<>();
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.optJSONObject(i);
            // optJSONObject gives null for entries that are not objects, and those are skipped;
            // missing fields become 0 or an empty string.
            if (city != null) {
                items.add(new RegionInfo(city.optInt("id"), city.optString("name"), city.optString("enName"), city.optString("country")));
            }
        }
        // The empty list is still set below, so results of an earlier search are cleared.
        if (items.isEmpty()) {
            Toast.makeText(activity, R.string.strFindCityNoResult, Toast.LENGTH_SHORT).show();
        }
        activity.adapter.setData(items);
    }

    /** A city was stored from a weather answer: the weather screen reloads with it. */
    void onCitySaved() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending searches are cancelled once the screen is hidden, so their answers never reach a
        // stopped activity; requests of other screens carry other tags and keep running.
        VolleyController.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
