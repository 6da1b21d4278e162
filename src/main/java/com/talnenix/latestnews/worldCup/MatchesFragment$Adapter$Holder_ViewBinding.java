/*
 * Fills nine view fields of a match row holder from the row's view: the two team names, time,
 * date, the two scores, the two flags and a centre layout. unbind sets all nine back to null. Each
 * lookup uses findRequiredViewAsType, so a missing id or a view of the wrong class fails at
 * binding time with the field named, not later when the field is used. A binding can be unbound
 * once; a second unbind throws IllegalStateException.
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
 * Binds the views, resources and clicks of Holder, as ButterKnife writes it. Click targets that a
 * layout lacks are skipped.
 */
public class MatchesFragment$Adapter$Holder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; that null is what blocks a second unbind.
     */
    private MatchesFragment.Adapter.Holder target;

    public MatchesFragment$Adapter$Holder_ViewBinding(final MatchesFragment.Adapter.Holder target, View source) {
        this.target = target;
        // The six text fields are checked as YekanTextView, so the layout must use that class for
        // these ids.
        target.itemWcMatchesTxtLocalName = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtLocalName, "field 'itemWcMatchesTxtLocalName'", YekanTextView.class);
        target.itemWcMatchesTxtVisitorName = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtVisitorName, "field 'itemWcMatchesTxtVisitorName'", YekanTextView.class);
        target.itemWcMatchesTxtTime = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtTime, "field 'itemWcMatchesTxtTime'", YekanTextView.class);
        target.itemWcMatchesTxtDate = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtDate, "field 'itemWcMatchesTxtDate'", YekanTextView.class);
        target.itemWcMatchesTxtVisitorscore = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtVisitorscore, "field 'itemWcMatchesTxtVisitorscore'", YekanTextView.class);
        target.itemWcMatchesTxtLocalscore = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtLocalscore, "field 'itemWcMatchesTxtLocalscore'", YekanTextView.class);
        // Both flag fields are checked as ImageView.
        target.itemWcMatchesTxtVisitorFlag = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtVisitorFlag, "field 'itemWcMatchesTxtVisitorFlag'", ImageView.class);
        target.itemWcMatchesTxtLocalFlag = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtLocalFlag, "field 'itemWcMatchesTxtLocalFlag'", ImageView.class);
        // The centre view is checked only as a LinearLayout, so any subclass of it passes as well.
        target.itemWcMatchesLlCenter = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesLlCenter, "field 'itemWcMatchesLlCenter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first and the holder still reached below.
        MatchesFragment.Adapter.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a later unbind sees null and throws.
        this.target = null;
        // Each field bound in the constructor is cleared here; a field added to one list must be
        // added to the other.
        target.itemWcMatchesTxtLocalName = null;
        target.itemWcMatchesTxtVisitorName = null;
        target.itemWcMatchesTxtTime = null;
        target.itemWcMatchesTxtDate = null;
        target.itemWcMatchesTxtVisitorscore = null;
        target.itemWcMatchesTxtLocalscore = null;
        target.itemWcMatchesTxtVisitorFlag = null;
        target.itemWcMatchesTxtLocalFlag = null;
        target.itemWcMatchesLlCenter = null;
    }
}
