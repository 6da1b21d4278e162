/*
 * Looks up the pager with id wcPager in the given view and stores it in the HolderHeader's field;
 * unbind clears that field again. findRequiredViewAsType throws an exception naming the field when
 * the id is missing or the view is not a ViewPager. Each binding can be unbound once: the first
 * unbind sets target to null and any later call throws IllegalStateException.
 */
package com.talnenix.latestnews.worldCup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.YekanTextView;
import com.talnenix.latestnews.worldCup.detailMatch.DetailMatchActivity;
import com.talnenix.latestnews.worldCup.live.LivePagerAdapter;
import com.pnikosis.materialishprogress.ProgressWheel;
import news.EndlessScrollListener;
import java.util.ArrayList;
import java.util.List;
import app.ads.dispatch.MultiPurposeCallback;
import app.ads.dispatch.MultiPurposeProvider;
import app.ui.input.UiCallback;
import app.worldcup.data.BoundCallback;
import app.worldcup.data.MatchInfo;
import livematch.LivePageChangeListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views, resources and clicks of HolderHeader, as ButterKnife writes it. Click targets that a
 * layout lacks are skipped.
 */
public class MatchesFragment$Adapter$HolderHeader_ViewBinding implements Unbinder {
    /**
     * The holder whose field is filled; it becomes null once unbind has run, which marks the
     * binding as spent.
     */
    private MatchesFragment.Adapter.HolderHeader target;

    public MatchesFragment$Adapter$HolderHeader_ViewBinding(final MatchesFragment.Adapter.HolderHeader target, View source) {
        this.target = target;
        // The description string is used only in the error raised when the lookup or the type
        // check fails.
        target.wcPager = Utils.findRequiredViewAsType(source, R.id.wcPager, "field 'wcPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MatchesFragment.Adapter.HolderHeader target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the field, so any later unbind call fails the check above.
        this.target = null;
        // Afterwards the holder no longer refers to the pager.
        target.wcPager = null;
    }
}
