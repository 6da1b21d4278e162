/*
 * Displays current conditions and a day-by-day forecast for the city code saved in shared
 * preferences, and lets the user refresh or pick another city. When a code is stored, onStart
 * sends two Volley GET requests, one with forecast=0 and one with forecast=1, and the callbacks
 * parse the JSON with Gson. showCurrentWeather fills the header, while showDayRange fills the min
 * and max text and starts buildDayItems on a worker thread. That thread posts the finished rows
 * back to refill dayItems, the list the adapter was built with. Each request has its own progress
 * wheel, and both its success and error paths stop the swipe indicator.
 */
package com.talnenix.latestnews.weather;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.volley.VolleyController;
import com.talnenix.latestnews.widgets.CustomTextView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import analytics.AnalyticsTracker;

import calendar.DateInfo;

import model.CurrentWeather;
import app.model.WeatherDay;
import model.DaysWeather;

import news.BrowserUtils;

import com.android.volley.toolbox.StringRequest;

import app.download.NewsUtils;

import app.weather.ui.WeatherAdapter;
import weatherui.WeatherItemDecoration;

public class WeatherActivity extends WeatherBaseActivity {
    /**
     * Same object as this, set in onCreate. The static helpers reach the Context through it, for
     * example for icon URLs in buildDayItems.
     */
    private WeatherActivity weatherContext;

    @BindView(R.id.act_weather_img_background)
    AppCompatImageView actWeatherImgBackground;
    @BindView(R.id.act_weather_img_state)
    AppCompatImageView actWeatherImgState;
    @BindView(R.id.act_weather_ll_current)
    LinearLayoutCompat actWeatherLlCurrent;
    @BindView(R.id.act_weather_progress)
    ProgressWheel actWeatherProgress;
    @BindView(R.id.act_weather_progress_days)
    ProgressWheel actWeatherProgressDays;
    @BindView(R.id.act_weather_recycler)
    RecyclerView actWeatherRecycler;
    @BindView(R.id.act_weather_swipe)
    SwipeRefreshLayout actWeatherSwipe;
    @BindView(R.id.act_weather_txt_cityname)
    CustomTextView actWeatherTxtCityname;
    @BindView(R.id.act_weather_txt_degree)
    CustomTextView actWeatherTxtDegree;
    @BindView(R.id.act_weather_txt_hum)
    CustomTextView actWeatherTxtHum;
    @BindView(R.id.act_weather_txt_max_degree)
    CustomTextView actWeatherTxtMaxDegree;
    @BindView(R.id.act_weather_txt_min_degree)
    CustomTextView actWeatherTxtMinDegree;
    @BindView(R.id.act_weather_txt_state)
    CustomTextView actWeatherTxtState;
    @BindView(R.id.act_weather_txt_update)
    CustomTextView actWeatherTxtUpdate;
    @BindView(R.id.act_weather_img_menu)
    AppCompatImageView actWeatherImgMenu;
    @BindView(R.id.act_weather_txt_win)
    CustomTextView actWeatherTxtWin;
    @BindView(R.id.lywb)
    RelativeLayout lywb;
    @BindView(R.id.lywb_view)
    View lywbView;
    /**
     * Built in onCreate over dayItems; onDailyForecastReady calls updateData after that list is
     * refilled.
     */
    private WeatherAdapter falnamaRecyclerAdapterWeather;
    /**
     * Assigned from outside by WeatherActivityBinder.setGlideManager; showCurrentWeather loads
     * both images through it.
     */
    RequestManager glideManager;
    /**
     * Null until onCreate. Both request methods read "citycode" from it, and onStart, which calls
     * them first, follows onCreate in the activity lifecycle.
     */
    private SharedPreferences prefs = null;
    /**
     * Comes from the "item" intent extra or from the latest parsed response; while it is null the
     * header keeps its placeholder update time.
     */
    private CurrentWeather currentWeather = null;
    /**
     * Shared with the adapter by reference. In this class it is only cleared and refilled, on the
     * UI thread, inside the post in buildDayItems.
     */
    private ArrayList dayItems = new ArrayList();
    /**
     * Hold each day's truncated max and min from the current buildDayItems run, so that
     * Collections.max and Collections.min can find the forecast's extremes.
     */
    private ArrayList maxTemps = new ArrayList();
    private ArrayList minTemps = new ArrayList();
    /**
     * Last character of the current icon code, where 'n' means night. It picks the header colors
     * and is passed to the adapter with whatever value it has when the forecast rows are ready.
     */
    private char dayOrNight = 'd';
    /**
     * Formatting a timestamp with this pattern and parsing it back with the Date(String)
     * constructor gives midnight of that calendar day, so dates are compared without their time of
     * day.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
    /**
     * Fixed when the activity object is created; forecast days on the same calendar date get the
     * fixed label instead of a weekday name.
     */
    private Long startTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, or the @BindView fields have no views to
        // find.
        setContentView(R.layout.activity_weather);
        ButterKnife.bind(this);

        weatherContext = this;

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Extras may exist without "item", in which case currentWeather stays null.
            currentWeather = (CurrentWeather) intent.getSerializableExtra("item");
        }
        prefs = getSharedPreferences("com.talnenix.latestnews", 0);
        // Horizontal and not reversed; the first forecast day ends up at the last position because
        // buildDayItems reverses the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(weatherContext, LinearLayoutManager.HORIZONTAL, false);
        actWeatherRecycler.setLayoutManager(layoutManager);
        actWeatherRecycler.addItemDecoration(new WeatherItemDecoration());
        falnamaRecyclerAdapterWeather = new WeatherAdapter(weatherContext, dayItems);
        actWeatherRecycler.setAdapter(falnamaRecyclerAdapterWeather);
        // Renders any weather passed in the intent right away; fresh data arrives from the
        // requests in onStart.
        showCurrentWeather();
        actWeatherSwipe.setOnRefreshListener(() -> reloadWeather(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result rebuilds the activity, which then re-reads preferences and
        // requests fresh data when it starts again.
        if (resultCode == RESULT_OK) {
            try {
                recreate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller gets RESULT_OK
        // whether the user pressed the system back button or the back icon.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @OnClick({R.id.act_weather_img_back, R.id.act_weather_txt_cityname, R.id.act_weather_txt_update, R.id.act_weather_txt_source, R.id.act_weather_img_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_weather_img_back:
                onBackPressed();
                break;
            case R.id.act_weather_txt_cityname:
                // Started without a request code, so no result comes back here; the new city is
                // picked up when onStart runs again.
                startActivity(new Intent(this, FindCityActivity.class));
                break;
            case R.id.act_weather_txt_source:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://openweathermap.org"));
                startActivity(intent);
                break;
            case R.id.act_weather_txt_update:
                // Refreshes both parts, whereas the popup's update entry refreshes only the
                // forecast.
                requestCurrentWeather();
                requestDaysWeather();
                break;
            case R.id.act_weather_img_menu:
                /*
                 * Show the popup menu when the user has clicked the "more options" icon.
                 */
                AppCompatImageView moreButton = actWeatherImgMenu;

                try {
                    /*
                     * Inflate the pop-up menu.
                     */
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    PopupWindow popupWindow = new PopupWindow(this);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    /*
                     * Create the pop-up menu.
                     */
                    View popupWeather = layoutInflater.inflate(R.layout.popup_weather, null);
                    // A focusable popup receives key events, so the back key closes it.
                    popupWindow.setFocusable(true);
                    popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The width is 160 scaled by AppContext.getDensity(); with a factor of 2.0 the
                    // popup is 320 pixels wide.
                    popupWindow.setWidth((int) (AppContext.getDensity() * (160)));
                    popupWindow.setContentView(popupWeather);

                    /*
                     * Attach the above pop-up menu to the "more options" button.
                     */
                    Rect buttonDrawingRect = NewsUtils.getViewRectOnScreen(moreButton);
                    // Uses the button rectangle's right and bottom edges as the x and y offsets
                    // from the window's top-left corner, so the popup opens below and to the right
                    // of the icon's lower-right corner.
                    popupWindow.showAtLocation(moreButton, Gravity.TOP | Gravity.LEFT, buttonDrawingRect.right, buttonDrawingRect.bottom);

                    /*
                     * Attach the relevant options to the above pop-up menu.
                     */
                    final CustomTextView popupUpdate = popupWeather.findViewById(R.id.popup_filter_txt_update);
                    final CustomTextView popupLocation = popupWeather.findViewById(R.id.popup_filter_txt_location);

                    /*
                     * Handle each menu element when it is clicked.
                     */
                    popupUpdate.setOnClickListener(v -> refreshDaysFromPopup(this, popupWindow));
                    popupLocation.setOnClickListener(v -> openCitySearch(this, popupWindow));

                } catch (Exception e) {
                    // A failure here is logged and the rest of the popup setup is skipped.
                    e.printStackTrace();
                }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Only asks the VM to collect garbage, and the VM may ignore the request.
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the city search refetches the data for whatever
        // "citycode" is now stored.
        requestCurrentWeather();
        requestDaysWeather();
        AnalyticsTracker.trackScreen(this, "آب و هوا");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts Loading the weather data.
     * Specifies which URL should be used and which parameters should be requested, in order to acquire the weather data.
     * Also, informs the view to display a progress symbol (rotating) throughout the loading.
     *
     * @see com.talnenix.latestnews.weather.WeatherActivity#onCurrentWeatherLoaded
     */
    private void requestCurrentWeather() {
        // With no stored city code nothing is sent, and the progress wheel stays as it was.
        if (prefs.getString("citycode", "").length() > 0) {
            actWeatherProgress.setVisibility(View.VISIBLE);
            String stringGetWeather;
            try {
                // The code and flag are appended directly after the resource text with no
                // separator added; for example, code 123 adds id=123&forecast=0.
                stringGetWeather = getString(R.string.url_get_city_weather) + "id=" + prefs.getString("citycode", "") + "&forecast=0";
                // Method 0 is GET. A response goes to onCurrentWeatherLoaded and any Volley error
                // goes to hideProgress.
                com.android.volley.Request<String> request = new StringRequest(0,
                        stringGetWeather, response -> onCurrentWeatherLoaded(this, (String) response),
                        error -> hideProgress(this));
                // 20-second timeout, no retries, backoff multiplier 1.
                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                         20000,
                         0, 1f));
                VolleyController.getInstance().addToRequestQueue(request, "executeUrlWeather");
            } catch (Exception e) {
                // Covers failures while building or queueing the request, which would otherwise
                // leave the wheel spinning.
                e.printStackTrace();
                actWeatherProgress.setVisibility(View.GONE);
                actWeatherSwipe.setRefreshing(false);
            }
        }
    }

    /**
     * Starts Loading the forecast data for coming days data.
     * Specifies which URL should be used and which parameters should be requested, in order to acquire the forecast data.
     * Also, informs the view to display a progress symbol (rotating) throughout the loading.
     *
     * @see com.talnenix.latestnews.weather.WeatherActivity#onDaysForecastLoaded
     * @see com.talnenix.latestnews.weather.WeatherActivity#buildDayItems
     */
    private void requestDaysWeather() {
        if (prefs.getString("citycode", "").length() > 0) {
            actWeatherProgressDays.setVisibility(View.VISIBLE);
            String stringGetWeather;
            try {
                // Same request with forecast=1. Its result goes to onDaysForecastLoaded and its
                // error to hideDaysProgress, which hide the days wheel instead of the header
                // wheel.
                stringGetWeather = getString(R.string.url_get_city_weather) + "id=" + prefs.getString("citycode", "") + "&forecast=1";
                com.android.volley.Request<String> request = new StringRequest(0,
                        stringGetWeather, response -> onDaysForecastLoaded(this, (String) response),
                        error -> hideDaysProgress(this));
                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                         20000,
                         0, 1f));
                VolleyController.getInstance().addToRequestQueue(request, "executeUrlWeather");
            } catch (Exception e) {
                e.printStackTrace();
                actWeatherProgressDays.setVisibility(View.GONE);
                actWeatherSwipe.setRefreshing(false);
            }
        }
    }

    /**
     * Shows the max and min temperature of the first forecast day and builds the day items in the background.
     *
     * @param weatherItem A list containing the forecast of each coming day.
     * @see #buildDayItems(WeatherActivity, List)
     */

    private void showDayRange(List<DaysWeather.DayForecast> weatherItem) {
        // An empty list changes nothing: the header temperatures and the existing rows stay, and
        // no build starts.
        if (weatherItem.size() > 0) {
            // Shows the first day's values truncated by intValue; for example, 23.8 becomes 23 and
            // -2.7 becomes -2.
            actWeatherTxtMaxDegree.setText(weatherItem.get(0).temp.max.intValue() + "°");
            actWeatherTxtMinDegree.setText(weatherItem.get(0).temp.min.intValue() + "°");

            // Rows are built off the UI thread, and buildDayItems posts its result back. Because
            // it is synchronized, overlapping builds run one at a time.
            Thread thread = new Thread(() -> {
                buildDayItems(this, weatherItem);
            });
            thread.start();
        }
    }

    /**
     * Applies the day or night colors depending on the icon of the current weather.
     */
    private void applyThemeColors() {
        // Reads the first weather entry's icon code. An empty code makes charAt(-1) throw, which
        // the catch in showCurrentWeather handles.
        String icon = currentWeather.getWeather().get(0).getIcon();
        dayOrNight = icon.charAt(icon.length() - 1);
        // Only 'n' selects the night colors; any other last character gives the day colors.
        if (dayOrNight == 'n') {
            lywb.setBackgroundColor(ContextCompat.getColor(weatherContext, R.color.colorWeatherBgNight));
            actWeatherRecycler.setBackgroundColor(ContextCompat.getColor(weatherContext, R.color.colorWeatherBgNight));
            lywbView.setBackgroundColor(ContextCompat.getColor(weatherContext, R.color.colorWeatherLineN));
        } else {
            lywb.setBackgroundColor(ContextCompat.getColor(weatherContext, R.color.colorWeatherBgDay));
            actWeatherRecycler.setBackgroundColor(ContextCompat.getColor(weatherContext, R.color.colorWeatherBgDay));
            lywbView.setBackgroundColor(ContextCompat.getColor(weatherContext, R.color.colorWeatherLine));
        }
    }

    /**
     * Using the loaded current weather data, displays the city, temperature, humidity, state, wind and last update time.
     * Also, loads the background and state icons depending on the current weather.
     *
     * @see #requestCurrentWeather()
     * @see #applyThemeColors()
     */
    private void showCurrentWeather() {
        // Written first so the placeholder time shows when currentWeather is null or a later step
        // throws.
        actWeatherTxtUpdate.setText(getString(R.string.str_weather_last_update, "00:00"));
        if (currentWeather != null) {
            try {
                // The current block stays invisible until the background image loads or fails.
                // Both listener methods return false, so Glide still applies the image or handles
                // the failure itself.
                actWeatherLlCurrent.setVisibility(View.INVISIBLE);
                glideManager.load(BrowserUtils.getWeatherIconJpgUrl(currentWeather, weatherContext)).placeholder(R.drawable.weather_holder)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                actWeatherLlCurrent.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                actWeatherLlCurrent.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(actWeatherImgBackground);
                // The state icon URL comes from the first weather entry's id and icon code.
                glideManager.load(BrowserUtils.getWeatherIconUrl(weatherContext, currentWeather.getWeather().get(0).getId(), currentWeather.getWeather().get(0).getIcon())).into(actWeatherImgState);
                actWeatherTxtCityname.setText(prefs.getString("cityname", ""));
                actWeatherTxtDegree.setText(currentWeather.getMain().getTemp());
                actWeatherTxtHum.setText(currentWeather.getMain().getHumidity());
                actWeatherTxtState.setText(currentWeather.getWeather().get(0).getDescription());
                actWeatherTxtWin.setText(currentWeather.getWind().getSpeed());
                // dt is in seconds, so it is multiplied by 1000 for milliseconds and then
                // formatted as HH:mm in the device's time zone; a dt of 0 or less keeps "00:00".
                actWeatherTxtUpdate.setText(getString(R.string.str_weather_last_update, currentWeather.getDt().longValue() > 0 ? new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(currentWeather.getDt() * 1000) : "00:00"));

                // Runs last, so an exception in any step above leaves the previous colors in
                // place.
                applyThemeColors();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void reloadWeather(WeatherActivity contextUtil) {
        contextUtil.requestCurrentWeather();
        contextUtil.requestDaysWeather();
    }

    /**
     * Parses the current weather response and shows it, then hides the progress.
     *
     * @param s The response of the current weather request
     * @see CurrentWeather
     * @see #onDaysForecastLoaded(WeatherActivity, String)
     */
    public static void onCurrentWeatherLoaded(WeatherActivity contextUtil, String s) {
        try {
            // If fromJson throws, currentWeather keeps its old value. An empty body parses to
            // null, after which showCurrentWeather only resets the update time.
            contextUtil.currentWeather = new Gson().fromJson(String.valueOf(s), CurrentWeather.class);
            contextUtil.showCurrentWeather();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the wheel and the swipe indicator stop even when parsing fails.
        contextUtil.actWeatherProgress.setVisibility(View.GONE);
        contextUtil.actWeatherSwipe.setRefreshing(false);
    }

    public static void onDailyForecastReady(WeatherActivity contextUtil, Integer maxTemp, Integer minTemp, List<DaysWeather.DayForecast> days) {
        // Receives the refilled dayItems, the overall min and max, and the current dayOrNight.
        contextUtil.falnamaRecyclerAdapterWeather.updateData(contextUtil.dayItems, minTemp, maxTemp, contextUtil.dayOrNight);
        // After the reversal in buildDayItems, the last index holds the first forecast day. days
        // is never empty here because showDayRange only starts a build for a non-empty list.
        contextUtil.actWeatherRecycler.scrollToPosition(days.size() - 1);
    }

    public static void hideProgress(WeatherActivity contextUtil) {
        contextUtil.actWeatherProgress.setVisibility(View.GONE);
        contextUtil.actWeatherSwipe.setRefreshing(false);
    }

    public static void hideDaysProgress(WeatherActivity contextUtil) {
        contextUtil.actWeatherProgressDays.setVisibility(View.GONE);
        contextUtil.actWeatherSwipe.setRefreshing(false);
    }

    public static void openCitySearch(WeatherActivity contextUtil, PopupWindow popupWindow) {
        // Dismissed before FindCityActivity starts, so the popup is not left showing over this
        // activity.
        popupWindow.dismiss();
        contextUtil.startActivity(new Intent(contextUtil, FindCityActivity.class));
    }

    /**
     * Parses the forecast response and shows the coming days, then hides the days progress.
     *
     * @param s The response of the forecast request
     * @see #onCurrentWeatherLoaded(WeatherActivity, String)
     */
    public static void onDaysForecastLoaded(WeatherActivity contextUtil, String s) {
        try {
            // A null parse result or a missing list throws a NullPointerException in the next
            // step, and the catch logs it.
            DaysWeather daysWeather = new Gson().fromJson(String.valueOf(s), DaysWeather.class);
            List<DaysWeather.DayForecast> weatherItem = daysWeather.list;
            contextUtil.showDayRange(weatherItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hidden as soon as the worker thread starts, which is before the rows are posted.
        contextUtil.actWeatherProgressDays.setVisibility(View.GONE);
        contextUtil.actWeatherSwipe.setRefreshing(false);
    }

    public static void refreshDaysFromPopup(WeatherActivity contextUtil, PopupWindow popupWindow) {
        popupWindow.dismiss();
        contextUtil.requestDaysWeather();
    }

    /**
     * Takes the forecast list and builds one day item for each day.
     * Each item is basically an object containing all necessary info, which should be presented to the end-user.
     * The adapter is updated on the recycler's thread afterwards.
     *
     * @param weatherItem A list containing weather data for each coming day.
     * @see WeatherDay
     */
    public static synchronized void buildDayItems(WeatherActivity contextUtil, List<DaysWeather.DayForecast> weatherItem) {
        // The days are built in a new list, and the shared list is cleared on the UI thread, so a
        // repeated response replaces the previous days instead of appending to them.
        ArrayList items = new ArrayList();
        // The method is static synchronized, so it locks WeatherActivity.class and no two builds,
        // even for different activities, clear these lists at the same time.
        contextUtil.maxTemps.clear();
        contextUtil.minTemps.clear();

        for (int i = 0; i < weatherItem.size(); i++) {
            Long dt = Long.valueOf(weatherItem.get(i).dt);
            Map<String, String> map = new HashMap<String, String>();
            // dt is in seconds, so it is multiplied by 1000 before DateInfo and the formatter use
            // it.
            DateInfo dateInfo = new DateInfo(dt * 1000);
            // The format-and-parse round trip cuts both dates to midnight, so any two times on the
            // same calendar day compare equal.
            Date arrival = new Date(contextUtil.dateFormat.format(dt * 1000));
            Date start = new Date(contextUtil.dateFormat.format(contextUtil.startTime));
            String dayName = null;
            if (start.compareTo(arrival) == 0) {
                // On the same day as startTime, a fixed label replaces the weekday name.
                dayName = "امروز";
            } else {
                dayName = dateInfo.getDayName();
            }
            map.put("dayName", dayName);
            // Month and day are joined by a slash; for example, month 7 and day 3 give "7/3". The
            // map only carries the two strings to the setters below.
            map.put("dayDate", dateInfo.getMonth() + "/" + dateInfo.getDay());
            WeatherDay dayItem = new WeatherDay();
            // The display text is truncated like the header, while the raw min and max are kept
            // unrounded.
            dayItem.setMaxText(weatherItem.get(i).temp.max.intValue() + "°");
            dayItem.setMinText(weatherItem.get(i).temp.min.intValue() + "°");
            dayItem.setMin(weatherItem.get(i).temp.min);
            dayItem.setMax(weatherItem.get(i).temp.max);
            dayItem.setDayName(map.get("dayName"));
            dayItem.setDayDate(map.get("dayDate"));
            int wiconDay = weatherItem.get(i).weather.get(0).id;
            String icon = weatherItem.get(i).weather.get(0).icon;
            dayItem.setIcon(BrowserUtils.getWeatherIconUrl(contextUtil.weatherContext, wiconDay, icon));
            items.add(dayItem);
            contextUtil.maxTemps.add(weatherItem.get(i).temp.max.intValue());
            contextUtil.minTemps.add(weatherItem.get(i).temp.min.intValue());
        }
        // Reversed so the first forecast day comes last; for example, days A, B, C become C, B, A,
        // and the scroll to index 2 shows A.
        Collections.reverse(items);
        // Extremes over all days; for example, maxima 30, 28, 25 and minima 18, 15, 20 give 30 and
        // 15. An empty list would throw NoSuchElementException here.
        Integer maxTempC = (Integer) Collections.max(contextUtil.maxTemps);
        Integer minTempC = (Integer) Collections.min(contextUtil.minTemps);
        // The post runs on the UI thread. items and the two extremes are locals, so a later build
        // that clears the shared lists cannot change what this post applies.
        contextUtil.actWeatherRecycler.post(() -> {
            contextUtil.dayItems.clear();
            contextUtil.dayItems.addAll(items);
            onDailyForecastReady(contextUtil, maxTempC, minTempC, weatherItem);
        });
    }
}
