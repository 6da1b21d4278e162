/*
 * Connects a ScoreCommentFragment.PlayerAdapter.Holder to its item view. The constructor stores
 * the circular user image and the name text, both found by id, into the holder, and unbind sets
 * both back to null. There are no click targets here, so between the two calls the binding only
 * keeps a reference to the holder. unbind may run only once.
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
 * Binds the views, resources and clicks of Holder, as ButterKnife writes it. Click targets that a
 * layout lacks are skipped.
 */
public class ScoreCommentFragment$PlayerAdapter$Holder_ViewBinding implements Unbinder {
    /**
     * The holder whose two fields are set; it becomes null after unbind.
     */
    private ScoreCommentFragment.PlayerAdapter.Holder target;

    /**
     * source is the item view. findRequiredViewAsType throws IllegalStateException naming the
     * field if imgUser or txtName is missing or of another class, so the holder is never left with
     * one of them unset after construction.
     */
    public ScoreCommentFragment$PlayerAdapter$Holder_ViewBinding(final ScoreCommentFragment.PlayerAdapter.Holder target, View source) {
        this.target = target;
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircularImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", YekanTextView.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so the field can be cleared first; a second unbind then sees null
        // and throws "Bindings already cleared."
        ScoreCommentFragment.PlayerAdapter.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this the holder no longer points at the item's views, and code that reads imgUser
        // or txtName afterwards gets null.
        target.imgUser = null;
        target.txtName = null;
    }
}
