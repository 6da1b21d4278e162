/*
 * Fills a MyViewHolder's view fields from an inflated item view, and later clears them. The
 * constructor looks up each id under source and casts it to the field's declared type.
 * Utils.findRequiredViewAsType throws when an id is absent or the view has another type, so the
 * item layout must carry all seventeen ids. unbind() nulls the same seventeen fields and drops the
 * stored holder. The binding therefore runs once, the unbind runs once, and a second unbind
 * throws.
 */
package com.talnenix.latestnews.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.RequestManager;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.CircleImageView;
import com.talnenix.latestnews.widgets.CustomTextView;
import java.util.ArrayList;
import java.util.List;
import app.download.NewsUtils;
import app.download.UserSession;
import app.topic.model.CommentItem;
import app.topic.model.CommentActionListener;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views, resources and clicks of MyViewHolder, as ButterKnife writes it. Click targets that a
 * layout lacks are skipped.
 */
public class ConversationPostAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder stays referenced until unbind; null here marks the binding as already cleared,
     * which is the state unbind checks for.
     */
    private ConversationPostAdapter.MyViewHolder target;

    /**
     * source is the root of the item view that every lookup searches. The quoted description in
     * each call is only used to build the exception message when that view cannot be found or
     * cast.
     */
    public ConversationPostAdapter$MyViewHolder_ViewBinding(final ConversationPostAdapter.MyViewHolder target, View source) {
        this.target = target;
        target.lyComItemBtnDislikes = Utils.findRequiredViewAsType(source, R.id.ly_com_item_btnDislikes, "field 'lyComItemBtnDislikes'", AppCompatImageButton.class);
        target.lyComItemBtnLikes = Utils.findRequiredViewAsType(source, R.id.ly_com_item_btnLikes, "field 'lyComItemBtnLikes'", AppCompatImageButton.class);
        target.lyComItemBtnReplay = Utils.findRequiredViewAsType(source, R.id.ly_com_item_btnReplay, "field 'lyComItemBtnReplay'", AppCompatImageView.class);
        target.lyComItemBtns = Utils.findRequiredViewAsType(source, R.id.ly_com_item_btns, "field 'lyComItemBtns'", RelativeLayout.class);
        target.lyComItemDivider = Utils.findRequiredViewAsType(source, R.id.ly_com_item_divider, "field 'lyComItemDivider'", View.class);
        target.lyComItemImgAvatar = Utils.findRequiredViewAsType(source, R.id.ly_com_item_imgAvatar, "field 'lyComItemImgAvatar'", CircleImageView.class);
        target.lyComItemImgReplayAvatar = Utils.findRequiredViewAsType(source, R.id.ly_com_item_imgReplayAvatar, "field 'lyComItemImgReplayAvatar'", CircleImageView.class);
        target.lyComItemImgReport = Utils.findRequiredViewAsType(source, R.id.ly_com_item_imgReport, "field 'lyComItemImgReport'", AppCompatImageView.class);
        target.lyComItemLeft = Utils.findRequiredViewAsType(source, R.id.ly_com_item_left, "field 'lyComItemLeft'", LinearLayout.class);
        target.lyComItemReportProgress = Utils.findRequiredViewAsType(source, R.id.ly_com_item_reportprogressBar, "field 'lyComItemReportProgress'", ProgressBar.class);
        target.lyComItemReportpIcon = Utils.findRequiredViewAsType(source, R.id.ly_com_item_reportp_icon, "field 'lyComItemReportpIcon'", LinearLayout.class);
        target.lyComItemTxtBody = Utils.findRequiredViewAsType(source, R.id.ly_com_item_txtBody, "field 'lyComItemTxtBody'", CustomTextView.class);
        target.lyComItemTxtDislikeCount = Utils.findRequiredViewAsType(source, R.id.ly_com_item_txtDislikeCount, "field 'lyComItemTxtDislikeCount'", CustomTextView.class);
        target.lyComItemTxtLikeCount = Utils.findRequiredViewAsType(source, R.id.ly_com_item_txtLikeCount, "field 'lyComItemTxtLikeCount'", CustomTextView.class);
        target.lyComItemTxtName = Utils.findRequiredViewAsType(source, R.id.ly_com_item_txtName, "field 'lyComItemTxtName'", CustomTextView.class);
        target.lyComItemTxtTime = Utils.findRequiredViewAsType(source, R.id.ly_com_item_txtTime, "field 'lyComItemTxtTime'", CustomTextView.class);
        // txtReport is filled from the btnReport id, not from a txt id, and is cast to
        // CustomTextView, so the layout's view under that id must be a CustomTextView.
        target.txtReport = Utils.findRequiredViewAsType(source, R.id.ly_com_item_btnReport, "field 'txtReport'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local before the field is cleared, so the nulling lines below
        // still reach it after this.target is set to null.
        ConversationPostAdapter.MyViewHolder target = this.target;
        // This guard makes unbind one-shot: after the first call target is null, and any later
        // call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each field assigned in the constructor is nulled here. A field added to the constructor
        // needs a matching line here, or the holder keeps a reference to views of a detached
        // layout.
        target.lyComItemBtnDislikes = null;
        target.lyComItemBtnLikes = null;
        target.lyComItemBtnReplay = null;
        target.lyComItemBtns = null;
        target.lyComItemDivider = null;
        target.lyComItemImgAvatar = null;
        target.lyComItemImgReplayAvatar = null;
        target.lyComItemImgReport = null;
        target.lyComItemLeft = null;
        target.lyComItemReportProgress = null;
        target.lyComItemReportpIcon = null;
        target.lyComItemTxtBody = null;
        target.lyComItemTxtDislikeCount = null;
        target.lyComItemTxtLikeCount = null;
        target.lyComItemTxtName = null;
        target.lyComItemTxtTime = null;
        target.txtReport = null;
    }
}
