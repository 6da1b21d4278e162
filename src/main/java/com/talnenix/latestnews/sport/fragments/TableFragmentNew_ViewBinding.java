/*
 * Binds the single view TableFragmentNew reads by field, ListFragmentWithTabShadow, and clears it
 * on unbind so the fragment stops holding the view once its view is gone. The constructor runs
 * once per view it binds, and unbind may run only once after that.
 */
package com.talnenix.latestnews.sport.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.download.AppFonts;
import com.talnenix.latestnews.R;
import app.download.EventMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.download.NewsUtils;
import app.model.League;
import app.model.LeagueEntry;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views, resources and clicks of TableFragmentNew, as ButterKnife writes it. Click targets that a
 * layout lacks are skipped.
 */
public class TableFragmentNew_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private TableFragmentNew target;

    public TableFragmentNew_ViewBinding(final TableFragmentNew target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception naming this field when the layout has no
        // view with this id or it is not a View, so a layout change surfaces here rather than as a
        // later null.
        target.ListFragmentWithTabShadow = Utils.findRequiredViewAsType(source, R.id.ListFragmentWithTabShadow, "field 'ListFragmentWithTabShadow'", View.class);
    }

    @Override
    public void unbind() {
        TableFragmentNew target = this.target;
        // A second unbind throws instead of passing silently, which exposes a double teardown.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are cleared, so the binding itself no longer
        // keeps the fragment reachable.
        this.target = null;
        target.ListFragmentWithTabShadow = null;
    }
}
