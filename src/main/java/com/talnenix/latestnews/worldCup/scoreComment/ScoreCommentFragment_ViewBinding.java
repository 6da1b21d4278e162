/*
 * Connects a ScoreCommentFragment to its layout. Twelve views are looked up by id into the
 * fragment's fields, and the add button's clicks go to writeComment. Three fields are bound to ids
 * with other names: collapsingToolbar to ctl, progressWheel to pwEx and fab to fabAdd. unbind
 * nulls all twelve fields, removes the click listener and may be called only once. Between the two
 * calls the binding holds the fragment and the add button in its own fields.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.download.AppFonts;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.comment.KalkalSendActivity;
import com.talnenix.latestnews.widgets.YekanTextView;
import com.talnenix.latestnews.worldCup.chooseTeam.ChooseTeamAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import news.BrowserUtils;
import app.download.FixedCodeProvider;
import app.download.NewsUtils;
import app.download.UserSession;
import rb.TeamItem;
import rb.TeamObservable;
import rb.TeamPresenter;
import rb.TeamSelection;
import rb.TeamSelectionView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views, resources and clicks of ScoreCommentFragment, as ButterKnife writes it. Click targets that a
 * layout lacks are skipped.
 */
public class ScoreCommentFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it becomes null after unbind.
     */
    private ScoreCommentFragment target;
    /**
     * The add button as found for the click listener, kept so unbind can detach it.
     */
    private View viewfabAdd;

    /**
     * Every required lookup throws IllegalStateException naming the field if its id is missing or
     * the view has another class. A layout change that drops any of these ids therefore fails here
     * rather than later.
     */
    public ScoreCommentFragment_ViewBinding(final ScoreCommentFragment target, View source) {
        this.target = target;
        // The pinned comment card, followed by its image and text.
        target.cvPinned = Utils.findRequiredViewAsType(source, R.id.cvPinned, "field 'cvPinned'", CardView.class);
        target.civPinned = Utils.findRequiredViewAsType(source, R.id.civPinned, "field 'civPinned'", CircularImageView.class);
        target.txtPinned = Utils.findRequiredViewAsType(source, R.id.txtPinned, "field 'txtPinned'", YekanTextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // The field name and the id differ here, so renaming either side must keep this pairing.
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ctl, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.layoutCommentTxtNull = Utils.findRequiredViewAsType(source, R.id.layoutCommentTxtNull, "field 'layoutCommentTxtNull'", YekanTextView.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.llNull, "field 'llNull'", LinearLayout.class);
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
        // The field progressWheel is bound to the id pwEx.
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.pwEx, "field 'progressWheel'", ProgressWheel.class);
        // fab and viewfabAdd end up as the same view: found once as a typed field and once as a
        // plain View for the listener.
        target.fab = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'fab'", FloatingActionButton.class);
        target.rvPlayers = Utils.findRequiredViewAsType(source, R.id.rvPlayers, "field 'rvPlayers'", RecyclerView.class);
        target.paginationLoad = Utils.findRequiredViewAsType(source, R.id.paginationLoad, "field 'paginationLoad'", LinearLayout.class);
        viewfabAdd = source.findViewById(R.id.fabAdd);
        if (viewfabAdd != null) {
            // Debounced, so a double tap on the add button calls writeComment once.
            viewfabAdd.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.writeComment();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared before the view fields; a second call sees null
        // and throws.
        ScoreCommentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cvPinned = null;
        target.civPinned = null;
        target.txtPinned = null;
        // rv and the other fields go null here. ScoreCommentActivity copies rv from the fragment
        // when the fragment's view is created, and that copy is not cleared by this call.
        target.rv = null;
        target.collapsingToolbar = null;
        target.layoutCommentTxtNull = null;
        target.llNull = null;
        target.llProgress = null;
        target.progressWheel = null;
        target.fab = null;
        target.rvPlayers = null;
        target.paginationLoad = null;
        // Removing the listener frees the captured fragment from the button's reference.
        if (viewfabAdd != null) {
            viewfabAdd.setOnClickListener(null);
            viewfabAdd = null;
        }
    }
}
