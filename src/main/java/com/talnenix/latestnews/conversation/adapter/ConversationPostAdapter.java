/*
 * Shows comments in a RecyclerView and draws top-level comments and replies with different
 * avatars, backgrounds and reply controls. Items come in through addItem and addItems, each
 * followed by the matching insert notice, and clear empties the list. Each row holder wires a
 * reply tap and a long press to listeners. At event time they read the current adapter position,
 * look the comment up through getItem and report to the shared CommentActionListener. Only the
 * long-press path uses the session, to tell the user's own comments apart.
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

import butterknife.BindView;
import butterknife.ButterKnife;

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

public final class ConversationPostAdapter extends RecyclerView.Adapter {
    RequestManager glide;
    private Context context;
    /**
     * A raw list of CommentItem objects. It is null until the first add and is set back to null by
     * clear, so size checks go through getItemCount, which treats null as empty.
     */
    private ArrayList items;
    UserSession session;
    CommentActionListener listener;

    /**
     * Returns null when the list is empty or the position is negative, for example
     * RecyclerView.NO_POSITION (-1) from a row that is being removed. Otherwise it casts the
     * element at that index.
     */
    static CommentItem getItem(ConversationPostAdapter conversationPostAdapter, int position) {
        if (conversationPostAdapter.getItemCount() > 0 && position >= 0) {
            return (CommentItem) conversationPostAdapter.items.get(position);
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        CommentItem comment = (CommentItem) items.get(i);
        // Any exception while binding is printed and ends the bind early. The views not yet set
        // keep whatever the recycled row had.
        try {
            // A non-zero parent id marks the comment as a reply.
            if (isTopLevel(comment.getParentId())) {
                // A null avatar URL, or one of two characters or fewer, loads nothing and leaves
                // the image view as it was.
                if (!(comment.getAvatarUrl() == null || comment.getAvatarUrl().length() <= 2)) {
                    glide.load(comment.getAvatarUrl())
                            .error(R.drawable.ic_person)
                            .placeholder(R.drawable.user)
                            .into(holder.lyComItemImgAvatar);
                }
                // Top-level layout: no box background; the large avatar, divider and reply button
                // are shown; the small reply avatar is removed from the layout.
                holder.lyComItemLeft.setBackgroundResource(0);
                holder.lyComItemImgReplayAvatar.setVisibility(View.GONE);
                holder.lyComItemImgAvatar.setVisibility(View.VISIBLE);
                holder.lyComItemDivider.setVisibility(View.VISIBLE);
                holder.lyComItemBtnReplay.setVisibility(View.VISIBLE);
            } else {
                if (!(comment.getAvatarUrl() == null || comment.getAvatarUrl().length() <= 2)) {
                    glide.load(comment.getAvatarUrl())
                            .error(R.drawable.ic_person)
                            .placeholder(R.drawable.user)
                            .into(holder.lyComItemImgReplayAvatar);
                }
                // Replies hide their large avatar, divider and reply button with INVISIBLE rather
                // than GONE, so those views still take up their space in the layout.
                holder.lyComItemLeft.setBackgroundResource(R.drawable.bg_replay_box);
                holder.lyComItemImgReplayAvatar.setVisibility(View.VISIBLE);
                holder.lyComItemImgAvatar.setVisibility(View.INVISIBLE);
                holder.lyComItemDivider.setVisibility(View.INVISIBLE);
                holder.lyComItemBtnReplay.setVisibility(View.INVISIBLE);
            }
            holder.lyComItemTxtBody.setTag(comment.getId());
            // A name of 1 to 20 characters is shown whole, and a null or empty name shows as blank
            // text. A longer name is cut to 20 characters plus an ellipsis, so a 25-character name
            // becomes 23 characters.
            if (comment.getName() == null || comment.getName().length() <= 20) {
                if (comment.getName() == null || comment.getName().length() > 20 || comment.getName().length() <= 0) {
                    holder.lyComItemTxtName.setText("");
                } else {
                    holder.lyComItemTxtName.setText(comment.getName());
                }
            } else {
                holder.lyComItemTxtName.setText(comment.getName().substring(0, 20) + "...");
            }
            holder.lyComItemTxtTime.setText(comment.getTime());
            // Each line_sep token in the body becomes the platform line separator, and a null body
            // shows as blank.
            holder.lyComItemTxtBody.setText(comment.getBody() == null ? "" : comment.getBody().replaceAll("line_sep", System.getProperty("line.separator")));
            // Report, like and dislike controls are hidden on every bind, whatever the comment
            // holds.
            holder.lyComItemReportpIcon.setVisibility(View.GONE);
            holder.txtReport.setVisibility(View.GONE);
            holder.lyComItemBtnDislikes.setVisibility(View.GONE);
            holder.lyComItemBtnLikes.setVisibility(View.GONE);
            holder.lyComItemTxtDislikeCount.setVisibility(View.GONE);
            holder.lyComItemTxtLikeCount.setVisibility(View.GONE);
            // A user id that is null or at most two characters counts as having no profile. The
            // tags are blanked and the profile click listeners removed, so a recycled row cannot
            // open the previous user's profile. The name takes the colorCommenterNameG colour, and
            // binding ends here.
            if (comment.getUserId() == null || comment.getUserId().length() <= 2) {
                holder.lyComItemTxtName.setTag("");
                holder.lyComItemImgAvatar.setTag("");
                holder.lyComItemTxtName.setOnClickListener(null);
                holder.lyComItemImgAvatar.setOnClickListener(null);
                holder.lyComItemImgReplayAvatar.setOnClickListener(null);
                holder.lyComItemTxtName.setTextColor(ContextCompat.getColor(context, R.color.colorCommenterNameG));
                return;
            }
            // Otherwise the user id goes into the name and avatar tags, and a tap on the name or
            // either avatar opens that user's profile. The name takes the colorCommenterNameL
            // colour.
            holder.lyComItemTxtName.setTag(comment.getUserId());
            holder.lyComItemImgAvatar.setTag(comment.getUserId());
            holder.lyComItemTxtName.setOnClickListener(new NewsUtils.UserProfileClickListener(context, comment.getUserId()));
            holder.lyComItemImgAvatar.setOnClickListener(new NewsUtils.UserProfileClickListener(context, comment.getUserId()));
            holder.lyComItemImgReplayAvatar.setOnClickListener(new NewsUtils.UserProfileClickListener(context, comment.getUserId()));
            holder.lyComItemTxtName.setTextColor(ContextCompat.getColor(context, R.color.colorCommenterNameL));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty parent id counts as top level, as does any string that parses to zero, such
     * as 0 or 00. A number like 12, or a non-numeric value such as abc, counts as a reply.
     */
    private static boolean isTopLevel(String parentId) {
        if (parentId == null || parentId.isEmpty()) {
            return true;
        }
        try {
            return Integer.parseInt(parentId) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public ConversationPostAdapter(Context context, CommentActionListener commentActionListener, RequestManager glide, UserSession session) {
        this.glide = glide;
        this.context = context;
        this.session = session;
        listener = commentActionListener;
    }

    /**
     * Index i must lie between 0 and the current size, or ArrayList.add throws
     * IndexOutOfBoundsException before any notice is sent.
     */
    public final void addItem(int i, CommentItem commentItem) {
        if (items == null)
            items = new ArrayList<>();

        items.add(i, commentItem);
        notifyItemInserted(i);
    }

    public final void addItems(List<CommentItem> list) {
        if (items == null)
            items = new ArrayList<>();

        // The size is taken before adding so the notice covers only the new range: 5 existing
        // items plus 3 new ones gives notifyItemRangeInserted(5, 3).
        int oldSize=items.size();
        items.addAll(list);

        notifyItemRangeInserted(oldSize, list.size());
    }

    /**
     * The list is dropped rather than emptied, so the next add builds a fresh ArrayList. The
     * full-change notice makes RecyclerView redraw against the now-empty count.
     */
    public final void clear() {
        items = null;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_comment_item, recyclerView, false);
        return new MyViewHolder(inflate);
    }

    /**
     * Holds the views of one comment row. Its listeners are created once per holder and look up
     * their comment at event time, so they stay correct after the holder is rebound to another
     * position.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        // Outer adapter, reached by the row's click listeners.
        final ConversationPostAdapter adapter = ConversationPostAdapter.this;

        @BindView(R.id.ly_com_item_btnDislikes)
        AppCompatImageButton lyComItemBtnDislikes;
        @BindView(R.id.ly_com_item_btnLikes)
        AppCompatImageButton lyComItemBtnLikes;
        @BindView(R.id.ly_com_item_btnReplay)
        AppCompatImageView lyComItemBtnReplay;
        @BindView(R.id.ly_com_item_btns)
        RelativeLayout lyComItemBtns;
        @BindView(R.id.ly_com_item_divider)
        View lyComItemDivider;
        @BindView(R.id.ly_com_item_imgAvatar)
        CircleImageView lyComItemImgAvatar;
        @BindView(R.id.ly_com_item_imgReplayAvatar)
        CircleImageView lyComItemImgReplayAvatar;
        @BindView(R.id.ly_com_item_imgReport)
        AppCompatImageView lyComItemImgReport;
        @BindView(R.id.ly_com_item_left)
        LinearLayout lyComItemLeft;
        @BindView(R.id.ly_com_item_reportprogressBar)
        ProgressBar lyComItemReportProgress;
        @BindView(R.id.ly_com_item_reportp_icon)
        LinearLayout lyComItemReportpIcon;
        @BindView(R.id.ly_com_item_txtBody)
        CustomTextView lyComItemTxtBody;
        @BindView(R.id.ly_com_item_txtDislikeCount)
        CustomTextView lyComItemTxtDislikeCount;
        @BindView(R.id.ly_com_item_txtLikeCount)
        CustomTextView lyComItemTxtLikeCount;
        @BindView(R.id.ly_com_item_txtName)
        CustomTextView lyComItemTxtName;
        @BindView(R.id.ly_com_item_txtTime)
        CustomTextView lyComItemTxtTime;
        @BindView(R.id.ly_com_item_btnReport)
        CustomTextView txtReport;

        public MyViewHolder(View view) {
            super(view);
            // Binding must come first, because it fills the annotated view fields; the reply
            // button used on the next line would otherwise be null.
            ButterKnife.bind(this, view);
            lyComItemBtnReplay.setOnClickListener(new ReplyClickListener(this));
            view.setOnLongClickListener(new CommentLongClickListener(this));
        }
    }
}
