/*
 * A RecyclerView adapter that shows comments and replies. Each item is a String map read by keys
 * such as id, ParentID, imgUrl, name, body, likeCount, dislikeCount and ProfileID. The item list
 * stays null until the first add, and every count and lookup treats null as empty.
 * onBindViewHolder stores the comment id as the body view's tag. It reads the local vote and
 * report tables by that id to colour the vote buttons and to hide report controls. Each view
 * holder attaches its click listeners once. Those listeners call back into the adapter through
 * holder.adapter and the static getItemAt and getItemsIfNotEmpty helpers.
 */
package com.talnenix.latestnews.newsDetails;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblReport;
import com.talnenix.latestnews.db.TblVote;
import com.talnenix.latestnews.widgets.CircleImageView;
import com.talnenix.latestnews.widgets.CustomTextView;

import app.download.NewsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class NewCommentNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Used to load avatar images in onBindViewHolder, with a default user drawable as placeholder
   * and fallback.
   */
  RequestManager imageLoader;
  private SharedPreferences preferences;
  private ArrayList<HashMap<String, String>> items;
  /**
   * Not used in binding; the dislike listener passes it to VoteHandler.
   */
  String currentUserId;
  Context context;
  /**
   * Switches each row between delete mode (delete control shown, report hidden) and report mode.
   */
  private Boolean canDelete;
  private LinearLayoutManager layoutManager;
  /**
   * This array is static, so every adapter instance shares it. It is indexed by adapter position,
   * not by comment id, and positions of 500 or more always count as not in progress.
   */
  static final boolean[] reportInProgress = new boolean[500];
  /**
   * Receives delete and reply requests from the click listeners with the item's position and map.
   */
  CommentActionListener commentListener;

  public NewCommentNewsAdapter(
          Context paramContext, SharedPreferences preferences, String currentUserId, boolean canDelete, CommentActionListener commentListener, LinearLayoutManager layoutManager, RequestManager imageLoader)
  {
    this.imageLoader = imageLoader;
    this.preferences = preferences;
    this.items = null;
    this.context = paramContext;
    this.currentUserId = currentUserId;
    this.canDelete = Boolean.valueOf(canDelete);
    this.layoutManager = layoutManager;
    this.commentListener = commentListener;
  }

  /**
   * Inserts an item at the given position of the item list
   */
  public final void addItem(int position, HashMap<String, String> newItem)
  {
    // The list is created lazily, so adding to a cleared adapter starts a fresh list.
    if(items == null)
      items = new ArrayList<>();
    // A position above the current size throws IndexOutOfBoundsException; position 0 puts the item
    // at the top.
    items.add(position, newItem);
    notifyItemInserted(position);
  }

  /**
   * Adds a list of items to the item list
   */
  public final void addItems(ArrayList<HashMap<String, String>> newItems)
  {
    if (items == null)
      items = new ArrayList<>();
    items.addAll(newItems);
    // The start is computed after addAll. For example, 10 existing items plus 5 new ones gives
    // size 15, so the inserted range starts at 10 with a count of 5.
    notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
  }

  /**
   * Clears the current item list
   */
  public final void clearItems()
  {
    // The reference is dropped rather than emptied, so a list handed out earlier by getItems keeps
    // its contents.
    items = null;
    notifyDataSetChanged();
  }

  /**
   * Returns the current item list
   */
  @Nullable
  public final ArrayList<HashMap<String, String>> getItems()
  {
    // Returns the live list itself, so callers that change it must notify the adapter.
    if (items != null)
      return items;
    else return null;
  }

  /**
   * Removes a subset from the item list
   */
  public final void removeItems(ArrayList paramArrayList)
  {
    // This needs a non-null list. removeAll matches by map equality, so every entry with equal
    // contents is removed, duplicates included.
    this.items.removeAll(paramArrayList);
    this.notifyDataSetChanged();
  }

  @Override
  public final int getItemCount()
  {
    if (this.items != null) {
      return this.items.size();
    }
    return 0;
  }

  /**
   * Get items only if item count is greater than zero
   */
  @Nullable
  static ArrayList getItemsIfNotEmpty(NewCommentNewsAdapter adapter) {
    // Returns null both when the list is null and when it is empty.
    return adapter.getItemCount() > 0 ? adapter.items : null;
  }

  /**
   * Returns the map associated with position. Catches any exception and returns null.
   * @return it can be null
   */
  @Nullable
  static HashMap getItemAt(NewCommentNewsAdapter adapter, int pos){
    HashMap itemY;
    try {
      // A position at or beyond the size throws inside the try and becomes null; for example,
      // position 5 with 3 items gives null.
      if (adapter.getItemCount() <= 0 || pos < 0)
        itemY = null;
      else
        itemY = adapter.items.get(pos);
    }catch (Exception e){
      itemY = null;
    }
    return itemY;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup paramViewGroup, int paramInt)
  {
    LayoutInflater inflater = LayoutInflater.from(paramViewGroup.getContext());
    // The view is inflated against the parent for its layout params but not attached, because
    // RecyclerView attaches it itself.
    View view = inflater.inflate(R.layout.layout_comment_item, paramViewGroup, false);
    MyViewHolder localMyViewHolder = new MyViewHolder(view);

    return localMyViewHolder;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
    // The cast holds because onCreateViewHolder only creates MyViewHolder.
    MyViewHolder holder = (MyViewHolder) viewHolder;
    // This read is outside the try block, so an exception from get is not caught here.
    final HashMap<String, String> item = items.get(position);
    try {
      // Holders are recycled, and later branches hide these controls for replies and for items
      // with no id, so they are made visible again first.
      holder.lyComItemBtnReplay.setVisibility(View.VISIBLE);
      holder.lyComItemTxtLikeCount.setVisibility(View.VISIBLE);
      holder.lyComItemTxtDislikeCount.setVisibility(View.VISIBLE);
      holder.lyComItemBtnLikes.setVisibility(View.VISIBLE);
      holder.lyComItemBtnDislikes.setVisibility(View.VISIBLE);


      // A missing or 0 ParentID marks a top-level comment. A non-numeric value throws and lands in
      // the catch, leaving the row partly bound.
      if (item.get("ParentID") == null || Integer.parseInt(item.get("ParentID")) == 0) {
        // An imgUrl of two characters or fewer is treated as having no picture, and the default
        // user drawable is shown instead.
        if (item.get("imgUrl").length() > 2)
            imageLoader.load(item.get("imgUrl"))
                .placeholder(R.drawable.user).error(R.drawable.user).into(holder.lyComItemImgAvatar);
        else
          imageLoader.load(R.drawable.user).into(holder.lyComItemImgAvatar);

        // Resource 0 removes any reply-box background left from an earlier bind.
        holder.lyComItemLeft.setBackgroundResource(0);
        holder.lyComItemImgReplayAvatar.setVisibility(View.GONE);
        holder.lyComItemImgAvatar.setVisibility(View.VISIBLE);
        holder.lyComItemDivider.setVisibility(View.VISIBLE);
      } else {
        if (item.get("imgUrl").length() > 2)
          imageLoader.load(item.get("imgUrl"))
                  .placeholder(R.drawable.user).error(R.drawable.user).into(holder.lyComItemImgReplayAvatar);
        else
          imageLoader.load(R.drawable.user).into(holder.lyComItemImgReplayAvatar);

        // A reply is drawn in a box with the smaller reply avatar and no reply button. The main
        // avatar is INVISIBLE rather than GONE, so it still takes up its space.
        holder.lyComItemLeft.setBackgroundResource(R.drawable.bg_replay_box);
        holder.lyComItemImgReplayAvatar.setVisibility(View.VISIBLE);
        holder.lyComItemImgAvatar.setVisibility(View.INVISIBLE);
        holder.lyComItemDivider.setVisibility(View.INVISIBLE);
        holder.lyComItemBtnReplay.setVisibility(View.INVISIBLE);
      }
      // This tag is what the click listeners and the table lookups below parse as the comment id.
      holder.lyComItemTxtBody.setTag(item.get("id"));
      // A name longer than 20 characters is cut to its first 20 plus "..."; for example, a
      // 25-character name shows 20 characters and the ellipsis.
      if (item.get("name").length() > 20) {
        holder.lyComItemTxtName.setText(item.get("name").substring(0,20) + "...");
      } else if (item.get("name").length() <= 20 && item.get("name").length() > 0) {
        holder.lyComItemTxtName.setText(item.get("name"));
      } else {
        holder.lyComItemTxtName.setText("");
      }
      holder.lyComItemTxtTime.setText(item.get("shamsi"));

      // The bounds check keeps positions past the shared array from throwing.
      boolean inProgress = position < reportInProgress.length && reportInProgress[position];
      if (!inProgress){
        holder.lyComItemReportProgress.setVisibility(View.GONE);
        holder.lyComItemImgReport.setVisibility(View.VISIBLE);
        holder.txtReport.setText(R.string.violatest);
      }
      else {
        holder.lyComItemReportProgress.setVisibility(View.VISIBLE);
        holder.lyComItemImgReport.setVisibility(View.GONE);
        holder.txtReport.setText(R.string.progress_report_comment);
      }
      // The "line_sep" marker in stored bodies is turned into the platform line separator.
      holder.lyComItemTxtBody.setText((item.get("body")).replaceAll("line_sep", System.getProperty("line.separator")));
      holder.lyComItemTxtLikeCount.setText(item.get("likeCount"));
      holder.lyComItemTxtDislikeCount.setText(item.get("dislikeCount"));

      // A comment the user already reported has its whole report control hidden. Otherwise the
      // progress bar and icon follow the in-progress flag.
      if (TblReport.isAlreadyReported(Integer.valueOf(holder.lyComItemTxtBody.getTag().toString()))) {
        holder.lyComItemReportProgress.setVisibility(View.GONE);
        holder.txtReport.setVisibility(View.GONE);
        holder.lyComItemImgReport.setVisibility(View.GONE);
      }else{
        holder.lyComItemReportProgress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        holder.txtReport.setVisibility(View.VISIBLE);
        holder.lyComItemImgReport.setVisibility(inProgress ? View.GONE : View.VISIBLE);
      }

      // A result of -1 means no stored vote, 0 means a dislike, and any other value is treated as
      // a like.
      int commentVoteType = TblVote.islikedislike(Integer.valueOf(holder.lyComItemTxtBody.getTag().toString()));

      // Both buttons and counts are reset to the default colour first, so a recycled holder does
      // not keep the colours from a previous comment.
      holder.lyComItemBtnDislikes.setColorFilter(context.getResources().getColor(R.color.colorBtnLikeDislikeDefault), PorterDuff.Mode.SRC_ATOP);
      holder.lyComItemBtnLikes.setColorFilter(context.getResources().getColor(R.color.colorBtnLikeDislikeDefault), PorterDuff.Mode.SRC_ATOP);
      holder.lyComItemTxtDislikeCount.setTextColor(context.getResources().getColor(R.color.colorBtnLikeDislikeDefault));
      holder.lyComItemTxtLikeCount.setTextColor(context.getResources().getColor(R.color.colorBtnLikeDislikeDefault));

      // apply change if necessary
      if (commentVoteType == -1) {} else {
        if(commentVoteType == 0){
          holder.lyComItemBtnDislikes.setColorFilter(context.getResources().getColor(R.color.colorBtnDislike), PorterDuff.Mode.SRC_ATOP);
          holder.lyComItemBtnLikes.setColorFilter(context.getResources().getColor(R.color.colorBtnLikeDislikeDefault), PorterDuff.Mode.SRC_ATOP);
          holder.lyComItemTxtDislikeCount.setTextColor(context.getResources().getColor(R.color.colorBtnDislike));
          holder.lyComItemTxtLikeCount.setTextColor(context.getResources().getColor(R.color.colorBtnLikeDislikeDefault));
        }else{
          holder.lyComItemBtnDislikes.setColorFilter(context.getResources().getColor(R.color.colorBtnLikeDislikeDefault), PorterDuff.Mode.SRC_ATOP);
          holder.lyComItemBtnLikes.setColorFilter(context.getResources().getColor(R.color.colorBtnLike), PorterDuff.Mode.SRC_ATOP);
          holder.lyComItemTxtDislikeCount.setTextColor(context.getResources().getColor(R.color.colorBtnLikeDislikeDefault));
          holder.lyComItemTxtLikeCount.setTextColor(context.getResources().getColor(R.color.colorBtnLike));
        }
      }

      // Link the commenter's name and avatars to the commenter's profile
      if (item.get("ProfileID") != null && item.get("ProfileID").length() > 2) {
        holder.lyComItemTxtName.setTag(item.get("ProfileID"));
        holder.lyComItemImgAvatar.setTag(item.get("ProfileID"));
        holder.lyComItemTxtName.setOnClickListener(new NewsUtils.UserProfileClickListener(context, item.get("ProfileID")));
        holder.lyComItemImgAvatar.setOnClickListener(new NewsUtils.UserProfileClickListener(context, item.get("ProfileID")));
        holder.lyComItemImgReplayAvatar.setOnClickListener(new NewsUtils.UserProfileClickListener(context, item.get("ProfileID")));
        holder.lyComItemTxtName.setTextColor(ContextCompat.getColor(context, R.color.colorCommenterNameL));
      } else {
        holder.lyComItemTxtName.setTag("");
        holder.lyComItemImgAvatar.setTag("");
        holder.lyComItemTxtName.setOnClickListener(null);
        holder.lyComItemImgAvatar.setOnClickListener(null);
        holder.lyComItemImgReplayAvatar.setOnClickListener(null);
        holder.lyComItemTxtName.setTextColor(ContextCompat.getColor(context, R.color.colorCommenterNameG));
      }

      // In delete mode the report controls are hidden no matter what the earlier report-state
      // logic set.
      if (canDelete) {
        holder.ly_com_item_reportp_icon.setVisibility(View.GONE);
        holder.txtReport.setVisibility(View.GONE);

        // An item with a missing or "0" id gets no delete control, and its reply and vote controls
        // are made INVISIBLE.
        if (item.get("id") == null || (item.get("id")).equals("0")) {
          holder.ly_com_item_delete
                  .setVisibility(View.GONE);
          holder.lyComItemBtnReplay.setVisibility(View.INVISIBLE);
          holder.lyComItemTxtLikeCount.setVisibility(View.INVISIBLE);
          holder.lyComItemTxtDislikeCount.setVisibility(View.INVISIBLE);
          holder.lyComItemBtnLikes.setVisibility(View.INVISIBLE);
          holder.lyComItemBtnDislikes.setVisibility(View.INVISIBLE);
        }else{
          holder.ly_com_item_delete
                  .setVisibility(View.VISIBLE);}
      } else{
        holder.ly_com_item_delete.setVisibility(View.GONE);
        holder.ly_com_item_reportp_icon.setVisibility(View.VISIBLE);
        // In report mode the report text is hidden again if the comment was already reported,
        // repeating the table lookup.
        holder.txtReport.setVisibility(TblReport.isAlreadyReported(Integer.valueOf(holder.lyComItemTxtBody.getTag().toString())) ? View.GONE : View.VISIBLE);
      }

    } catch (Exception e){
      // Any failure while binding is only printed, so the row keeps whatever state was set before
      // the exception.
      e.printStackTrace();
    }
  }

  /**
   * Holds references to the permanent views of the layout
   */
  class MyViewHolder extends RecyclerView.ViewHolder {

    // onClick listeners are set in constructor here

    final NewCommentNewsAdapter adapter = NewCommentNewsAdapter.this;

    @BindView(R.id.ly_com_item_reportp_icon) LinearLayout ly_com_item_reportp_icon;
    @BindView(R.id.ly_com_item_delete) ConstraintLayout ly_com_item_delete;
    @BindView(R.id.ly_com_item_btnReport) CustomTextView txtReport;
    @BindView(R.id.ly_com_item_btnReplay) AppCompatImageView lyComItemBtnReplay;
    @BindView(R.id.ly_com_item_imgAvatar) CircleImageView lyComItemImgAvatar;
    @BindView(R.id.ly_com_item_imgReplayAvatar) CircleImageView lyComItemImgReplayAvatar;
    @BindView(R.id.ly_com_item_imgReport) AppCompatImageView lyComItemImgReport;
    @BindView(R.id.ly_com_item_left) LinearLayout lyComItemLeft;
    @BindView(R.id.ly_com_item_divider) View lyComItemDivider;
    @BindView(R.id.ly_com_item_txtBody) CustomTextView lyComItemTxtBody;
    @BindView(R.id.ly_com_item_txtDislikeCount) CustomTextView lyComItemTxtDislikeCount;
    @BindView(R.id.ly_com_item_txtLikeCount) CustomTextView lyComItemTxtLikeCount;
    @BindView(R.id.ly_com_item_txtName) CustomTextView lyComItemTxtName;
    @BindView(R.id.ly_com_item_txtTime) CustomTextView lyComItemTxtTime;
    @BindView(R.id.ly_com_item_btnLikes) AppCompatImageButton lyComItemBtnLikes;
    @BindView(R.id.ly_com_item_btnDislikes) AppCompatImageButton lyComItemBtnDislikes;
    @BindView(R.id.ly_com_item_reportprogressBar) ProgressBar lyComItemReportProgress;

    public MyViewHolder(View itemView) {
      super(itemView);

      // The @BindView fields are filled here and must be bound before the listeners and font size
      // below use them.
      ButterKnife.bind(this, itemView);

      // The body text size is the stored preference (default 14) minus an integer resource, and is
      // set once per holder.
      int settingsChosenFont = preferences.getInt("seekBarPreferenceNew_comment",14);
      lyComItemTxtBody.setTextSize(settingsChosenFont - context.getResources().getInteger(R.integer.excess_size_font_header));

      // Each listener keeps this holder and reads its position at click time, so the listeners
      // stay correct across rebinds. Delete uses action 0 and dislike uses action 1 of
      // CommentActionClickListener.
      ly_com_item_delete.setOnClickListener(new CommentActionClickListener(this, 0));
      lyComItemBtnReplay.setOnClickListener(new CommentReplyClickListener(this, 0));
      lyComItemImgReport.setOnClickListener(new CommentReportClickListener(this));
      txtReport.setOnClickListener(new HolderClickListener(this, 0));
      lyComItemTxtLikeCount.setOnClickListener(new ActionClickListener(this, 2));
      lyComItemTxtDislikeCount.setOnClickListener(new MultiActionClickListener(this, 3));
      lyComItemBtnLikes.setOnClickListener(new CommentLikeClickListener(this));
      lyComItemBtnDislikes.setOnClickListener(new CommentActionClickListener(this, 1));
    }
  }
}
