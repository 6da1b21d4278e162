/*
 * Binds eighteen required views of WeatherActivity to its fields and wires five optional views to
 * its single onViewClicked handler. The constructor keeps each click view it finds, so unbind can
 * later remove that view's listener. unbind nulls every field, detaches the listeners, and may run
 * only once. Three ids, city name, update and menu, are both a bound field and a click target.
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
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views, resources and clicks of WeatherActivity, as ButterKnife writes it. Click targets that a
 * layout lacks are skipped.
 */
public class WeatherActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; null means the bindings are already cleared.
     */
    private WeatherActivity target;
    /**
     * The five click views are kept only so unbind can detach their listeners; each stays null
     * when the layout lacks that view.
     */
    private View viewact_weather_img_back;
    private View viewact_weather_txt_cityname;
    private View viewact_weather_txt_update;
    private View viewact_weather_txt_source;
    private View viewact_weather_img_menu;

    public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view is
        // not an AppCompatImageView, so the activity never sees a null here.
        target.actWeatherImgBackground = Utils.findRequiredViewAsType(source, R.id.act_weather_img_background, "field 'actWeatherImgBackground'", AppCompatImageView.class);
        target.actWeatherImgState = Utils.findRequiredViewAsType(source, R.id.act_weather_img_state, "field 'actWeatherImgState'", AppCompatImageView.class);
        target.actWeatherLlCurrent = Utils.findRequiredViewAsType(source, R.id.act_weather_ll_current, "field 'actWeatherLlCurrent'", LinearLayoutCompat.class);
        // Two ProgressWheel views are bound: one for the current conditions and one for the days
        // list.
        target.actWeatherProgress = Utils.findRequiredViewAsType(source, R.id.act_weather_progress, "field 'actWeatherProgress'", ProgressWheel.class);
        target.actWeatherProgressDays = Utils.findRequiredViewAsType(source, R.id.act_weather_progress_days, "field 'actWeatherProgressDays'", ProgressWheel.class);
        target.actWeatherRecycler = Utils.findRequiredViewAsType(source, R.id.act_weather_recycler, "field 'actWeatherRecycler'", RecyclerView.class);
        target.actWeatherSwipe = Utils.findRequiredViewAsType(source, R.id.act_weather_swipe, "field 'actWeatherSwipe'", SwipeRefreshLayout.class);
        // The same view is also looked up below as a click target, so the city name is both shown
        // and tappable.
        target.actWeatherTxtCityname = Utils.findRequiredViewAsType(source, R.id.act_weather_txt_cityname, "field 'actWeatherTxtCityname'", CustomTextView.class);
        target.actWeatherTxtDegree = Utils.findRequiredViewAsType(source, R.id.act_weather_txt_degree, "field 'actWeatherTxtDegree'", CustomTextView.class);
        target.actWeatherTxtHum = Utils.findRequiredViewAsType(source, R.id.act_weather_txt_hum, "field 'actWeatherTxtHum'", CustomTextView.class);
        target.actWeatherTxtMaxDegree = Utils.findRequiredViewAsType(source, R.id.act_weather_txt_max_degree, "field 'actWeatherTxtMaxDegree'", CustomTextView.class);
        target.actWeatherTxtMinDegree = Utils.findRequiredViewAsType(source, R.id.act_weather_txt_min_degree, "field 'actWeatherTxtMinDegree'", CustomTextView.class);
        target.actWeatherTxtState = Utils.findRequiredViewAsType(source, R.id.act_weather_txt_state, "field 'actWeatherTxtState'", CustomTextView.class);
        // Also bound below as a click target, like the city name.
        target.actWeatherTxtUpdate = Utils.findRequiredViewAsType(source, R.id.act_weather_txt_update, "field 'actWeatherTxtUpdate'", CustomTextView.class);
        // Also a click target below; the field and the click binding refer to the same view.
        target.actWeatherImgMenu = Utils.findRequiredViewAsType(source, R.id.act_weather_img_menu, "field 'actWeatherImgMenu'", AppCompatImageView.class);
        target.actWeatherTxtWin = Utils.findRequiredViewAsType(source, R.id.act_weather_txt_win, "field 'actWeatherTxtWin'", CustomTextView.class);
        // Both fields are required; a layout without either id fails here.
        target.lywb = Utils.findRequiredViewAsType(source, R.id.lywb, "field 'lywb'", RelativeLayout.class);
        target.lywbView = Utils.findRequiredViewAsType(source, R.id.lywb_view, "field 'lywbView'", View.class);
        // Looked up with findViewById rather than as required, so a layout without a back button
        // simply gets no listener.
        viewact_weather_img_back = source.findViewById(R.id.act_weather_img_back);
        if (viewact_weather_img_back != null) {
            // DebouncingOnClickListener drops clicks that arrive before the previous click has
            // been handled, so a double tap runs the handler once.
            viewact_weather_img_back.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The clicked view is passed on, so the one handler can serve all five
                    // targets.
                    target.onViewClicked(p0);
                }
            });
        }
        // Same id as the required city-name field above, so this lookup finds that view whenever
        // the constructor gets this far.
        viewact_weather_txt_cityname = source.findViewById(R.id.act_weather_txt_cityname);
        if (viewact_weather_txt_cityname != null) {
            viewact_weather_txt_cityname.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        // The update text gets a click listener as well as its field binding.
        viewact_weather_txt_update = source.findViewById(R.id.act_weather_txt_update);
        if (viewact_weather_txt_update != null) {
            viewact_weather_txt_update.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        // The source text is only a click target; no field holds it.
        viewact_weather_txt_source = source.findViewById(R.id.act_weather_txt_source);
        if (viewact_weather_txt_source != null) {
            viewact_weather_txt_source.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        // The menu image gets a click listener in addition to its field binding.
        viewact_weather_img_menu = source.findViewById(R.id.act_weather_img_menu);
        if (viewact_weather_img_menu != null) {
            viewact_weather_img_menu.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        WeatherActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first, so this binding no longer keeps the activity reachable.
        this.target = null;
        // Nulling each field lets the activity drop its views after teardown.
        target.actWeatherImgBackground = null;
        target.actWeatherImgState = null;
        target.actWeatherLlCurrent = null;
        target.actWeatherProgress = null;
        target.actWeatherProgressDays = null;
        target.actWeatherRecycler = null;
        target.actWeatherSwipe = null;
        target.actWeatherTxtCityname = null;
        target.actWeatherTxtDegree = null;
        target.actWeatherTxtHum = null;
        target.actWeatherTxtMaxDegree = null;
        target.actWeatherTxtMinDegree = null;
        target.actWeatherTxtState = null;
        target.actWeatherTxtUpdate = null;
        target.actWeatherImgMenu = null;
        target.actWeatherTxtWin = null;
        target.lywb = null;
        target.lywbView = null;
        // The null checks mirror the optional lookups in the constructor: only views that got a
        // listener are touched.
        if (viewact_weather_img_back != null) {
            // Removing the listener breaks the link from the view to the anonymous listener, which
            // holds the activity.
            viewact_weather_img_back.setOnClickListener(null);
            viewact_weather_img_back = null;
        }
        if (viewact_weather_txt_cityname != null) {
            viewact_weather_txt_cityname.setOnClickListener(null);
            viewact_weather_txt_cityname = null;
        }
        if (viewact_weather_txt_update != null) {
            viewact_weather_txt_update.setOnClickListener(null);
            viewact_weather_txt_update = null;
        }
        // Like the others, the source view is cleared whether or not it was ever clicked.
        if (viewact_weather_txt_source != null) {
            viewact_weather_txt_source.setOnClickListener(null);
            viewact_weather_txt_source = null;
        }
        // The menu view is the last click target detached; after this every field and kept view is
        // null.
        if (viewact_weather_img_menu != null) {
            viewact_weather_img_menu.setOnClickListener(null);
            viewact_weather_img_menu = null;
        }
    }
}
