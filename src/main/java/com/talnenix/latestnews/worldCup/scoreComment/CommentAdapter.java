/*
 * Shows match comments in a RecyclerView. Each row shows either a team avatar with a flag or a
 * personal avatar, indents replies, and colours the like and dislike buttons from the vote stored
 * in TblVote. Each view holder wires its click listeners once. At click time they find the comment
 * through getAdapterPosition and through the comment id kept as the body text's tag. A vote
 * changes the counts in the list's Comment object and the stored vote row, reports the deltas
 * through NewsUtils.sendCommentScore, then rebinds the row so the button colours follow the new
 * stored vote. Reply, report and profile clicks open other activities or a dialog, carrying the
 * comment's ids.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import app.download.AppFonts;

import app.download.NewsUtils;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.comment.KalkalSendActivity;
import com.talnenix.latestnews.db.TblReport;
import com.talnenix.latestnews.db.TblVote;
import com.talnenix.latestnews.profile.otherUser.OtherUserActivity;

import java.util.List;

import analytics.AnalyticsTracker;

public final class CommentAdapter extends RecyclerView.Adapter {
    Activity activity;
    /**
     * Read by position in onBindViewHolder and in every click handler, so a click always acts on
     * whatever comment now sits at the holder's position.
     */
    List<Comment> comments;
    private final ScoreCommentPresenter source;
    private SharedPreferences preferences;
    /**
     * objectId and objectType are passed unchanged into the reply intent, so a reply is attached
     * to the same object as the list.
     */
    private String objectId;
    private ScoreCommentPresenter.CommentType objectType;
    private final ImageLoader imageLoader;
    final Typeface textTypeface;
    final Typeface bodyTypeface;
    /**
     * Used for all three image loads in onBindViewHolder: the team avatar, the flag and the
     * personal avatar.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Typefaces are fetched once here so every bind reuses them. Every avatar and flag load
     * decodes to RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
     * R.drawable.unknown is set for loading, an empty URI and failure.
     */
    CommentAdapter(Activity activity, List<Comment> comments, ScoreCommentPresenter source, SharedPreferences preferences, String objectId, ScoreCommentPresenter.CommentType objectType) {
        this.bodyTypeface = AppFonts.getBodyTypeface();
        this.textTypeface = AppFonts.getTypeface();
        AppFonts.getLightTypeface();
        this.comments = comments;
        this.activity = activity;
        this.source = source;
        this.preferences = preferences;
        this.objectId = objectId;
        this.objectType = objectType;
        this.imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.build();
        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
        imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        imageOptionsBuilder.showImageOnLoading(R.drawable.unknown);
        imageOptionsBuilder.showImageForEmptyUri(R.drawable.unknown);
        imageOptionsBuilder.showImageOnFail(R.drawable.unknown);
        // Memory caching is off and disk caching on, so an image shown again after scrolling is
        // read back from the disk cache, not held in memory.
        imageOptionsBuilder.cacheInMemory(false);
        imageOptionsBuilder.cacheOnDisk(true);
        this.imageOptions = imageOptionsBuilder.build();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        Comment comment = this.comments.get(position);
        commentViewHolder.nameText.setText(comment.authorName);
        commentViewHolder.bodyText.setText(comment.body);
        commentViewHolder.dateText.setText(comment.shamsiDate);
        commentViewHolder.likeCountText.setText(String.valueOf(comment.likeCount));
        commentViewHolder.dislikeCountText.setText(String.valueOf(comment.dislikeCount));
        // A nonzero team id switches the row to the team layout, with the avatar and flag inside
        // llProfile. Zero shows the plain profile image. Only one of the two avatar views is
        // visible at a time.
        if (comment.teamId != 0) {
            commentViewHolder.profileImage.setVisibility(View.GONE);
            commentViewHolder.profileHolder.setVisibility(View.VISIBLE);
            // The holder is recycled, so the same LayoutParams are edited each time.
            // RelativeLayout keeps one anchor per rule, so this LEFT_OF replaces whatever anchor
            // an earlier bind set.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentViewHolder.commentContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.llProfile);
            commentViewHolder.commentContainer.setLayoutParams(layoutParams);
            this.imageLoader.displayImage(comment.imageUrl, commentViewHolder.teamProfileImage, this.imageOptions);
            this.imageLoader.displayImage(comment.flagImageUrl, commentViewHolder.flagImage, this.imageOptions);
        } else {
            commentViewHolder.profileImage.setVisibility(View.VISIBLE);
            commentViewHolder.profileHolder.setVisibility(View.GONE);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentViewHolder.commentContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.img_profile);
            commentViewHolder.commentContainer.setLayoutParams(layoutParams);
            this.imageLoader.displayImage(comment.imageUrl, commentViewHolder.profileImage, this.imageOptions);
        }

        // The comment id is stored as an Integer tag. The report, like and dislike handlers cast
        // it back to Integer and use it as the key for TblReport, TblVote and sendCommentScore, so
        // it must be set on every bind.
        commentViewHolder.bodyText.setTag(comment.commentId);

        // A reply gets 60dp right padding instead of 7dp, and its reply button is hidden, so
        // replies can only be made to top-level comments. Padding is set in both branches because
        // a recycled row may hold the other kind.
        if (comment.parentId != 0) {
            commentViewHolder.itemView.setPadding(0,
                    (int) NewsUtils.dpToPx(4, activity),
                    (int) NewsUtils.dpToPx(60, activity),
                    0);
            commentViewHolder.replyImage.setVisibility(View.GONE);
        } else {
            commentViewHolder.itemView.setPadding(0,
                    (int) NewsUtils.dpToPx(4, activity),
                    (int) NewsUtils.dpToPx(7, activity),
                    0
            );
            commentViewHolder.replyImage.setVisibility(View.VISIBLE);
        }

        // Only comments with a profile id get the id as a string tag on the three clickable
        // profile views and a red name. Id 0 keeps the name black.
        if (comment.profileId !=0)
        {
            commentViewHolder.profileImage.setTag(String.valueOf(comment.profileId));
            commentViewHolder.profileHolder.setTag(String.valueOf(comment.profileId));
            commentViewHolder.nameText.setTag(String.valueOf(comment.profileId));
            commentViewHolder.nameText.setTextColor(Color.RED);
        }
        else
        {
            commentViewHolder.nameText.setTextColor(Color.BLACK);
        }

        // The stored vote decides the button state: -1 means no vote, 0 a dislike, and any other
        // value a like. For example, a stored 1 gives a green like button with tag true and a
        // dislike button with tag false.
        int sendVote = TblVote.islikedislike(comment.commentId);
        if (sendVote != -1) {
            if (sendVote == 0) {
                commentViewHolder.dislikeButton.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                commentViewHolder.likeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_like_harf), PorterDuff.Mode.SRC_ATOP);
                // The Boolean tags mark which button holds the current vote. The click handlers
                // read them to decide whether a tap removes that vote or switches it.
                commentViewHolder.likeButton.setTag(false);
                commentViewHolder.dislikeButton.setTag(true);
            } else {
                commentViewHolder.dislikeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_dislike_harf), PorterDuff.Mode.SRC_ATOP);
                commentViewHolder.likeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_green), PorterDuff.Mode.SRC_ATOP);
                commentViewHolder.likeButton.setTag(true);
                commentViewHolder.dislikeButton.setTag(false);
            }
        } else {
            // With no stored vote, both buttons get their neutral colours and neither is marked as
            // voted.
            commentViewHolder.likeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_like_harf), PorterDuff.Mode.SRC_ATOP);
            commentViewHolder.dislikeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_dislike_harf), PorterDuff.Mode.SRC_ATOP);
            commentViewHolder.likeButton.setTag(false);
            commentViewHolder.dislikeButton.setTag(false);

        }
        // Typefaces are applied on every bind, using the instances cached in the constructor.
        commentViewHolder.bodyText.setTypeface(this.bodyTypeface);
        commentViewHolder.nameText.setTypeface(this.textTypeface);
        commentViewHolder.dislikeCountText.setTypeface(this.textTypeface);
        commentViewHolder.likeCountText.setTypeface(this.textTypeface);
        commentViewHolder.dateText.setTypeface(this.textTypeface);
        commentViewHolder.violateText.setTypeface(this.textTypeface);
    }

    @Override
    public final int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return this.comments != null ? this.comments.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        return new CommentViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.profile_review_item, parent, false));
    }

    /**
     * Holds the row's views and sets up all click listeners once, in the constructor. Nothing
     * per-comment is captured; handlers read the position or tags when clicked.
     */
    final class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView dateText;
        public TextView bodyText;
        public TextView likeCountText;
        public TextView dislikeCountText;
        public ImageButton likeButton;
        public ImageButton dislikeButton;
        public ImageView flagImage;
        public ImageView profileImage;
        public ImageView violateImage;
        public TextView violateText;
        public ImageView replyImage;
        public View profileHolder;
        public View commentContainer;
        public ImageView teamProfileImage;

        public CommentViewHolder(View v) {
            super(v);
            this.nameText = v.findViewById(R.id.name);
            this.dateText = v.findViewById(R.id.date);
            this.bodyText = v.findViewById(R.id.body);
            this.likeCountText = v.findViewById(R.id.likeCount);
            this.dislikeCountText = v.findViewById(R.id.dislikeCount);
            this.likeButton = v.findViewById(R.id.likes);
            this.dislikeButton = v.findViewById(R.id.dislikes);
            this.profileImage = v.findViewById(R.id.img_profile);
            this.replyImage = v.findViewById(R.id.imgReply);
            this.violateImage = v.findViewById(R.id.violateimg);
            ProgressBar progressBar = v.findViewById(R.id.violateprogress);
            this.violateText = v.findViewById(R.id.violatetxt);
            // Reporting is refused with a toast when TblReport already has this comment id.
            // Otherwise the report reason dialog opens for that id.
            View.OnClickListener onViolateClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (TblReport.isAlreadyReported((Integer) CommentViewHolder.this.bodyText.getTag())) {
                        Toast.makeText(AppContext.context, R.string.report_not_accepted, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    NewsUtils.showReportReasonDialog(CommentViewHolder.this.outerAdapter().activity, (Integer) CommentViewHolder.this.bodyText.getTag());
                }
            };
            View rootLayout = v.findViewById(R.id.rlRoot);
            this.profileHolder = v.findViewById(R.id.llProfile);
            this.teamProfileImage = v.findViewById(R.id.img_profile_world_cup);
            this.flagImage = v.findViewById(R.id.img_flag);
            this.commentContainer = v.findViewById(R.id.llContainerComment);
            // Starts KalkalSendActivity to write a reply. The clicked comment's own id becomes
            // ParentID, next to the list's object id and the numeric value of its type.
            View.OnClickListener onReplyClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Comment comment = CommentViewHolder.this.outerAdapter().comments.get(CommentViewHolder.this.getAdapterPosition());
                    final CommentAdapter outerAdapterPlace2 = CommentViewHolder.this.outerAdapter();
                    Activity activity = outerAdapterPlace2.activity;
                    String objectId = outerAdapterPlace2.objectId;
                    int parentId = comment.commentId;
                    ScoreCommentPresenter.CommentType objectType = outerAdapterPlace2.objectType;
                    Intent intent = new Intent(activity, KalkalSendActivity.class);
                    intent.putExtra("ObjectId", objectId);
                    intent.putExtra("ObjectType", objectType.value);
                    intent.putExtra("ParentID", parentId);
                    activity.startActivity(intent);
                }
            };
            this.replyImage.setOnClickListener(onReplyClickListener);
            // The text and the image share one report handler, because tapping the text fires the
            // image's click.
            this.violateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    CommentViewHolder.this.violateImage.performClick();
                }
            });
            this.violateImage.setOnClickListener(onViolateClickListener);
            // Like toggles. If the stored vote is the like, it is removed. If the stored vote is a
            // dislike, it becomes a like. With no vote, a like is added. For example, with 5 likes
            // and 2 dislikes after a dislike, a tap gives 6 and 1, and sends deltas (+1, -1).
            this.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Comment comment = CommentViewHolder.this.outerAdapter().comments.get(CommentViewHolder.this.getAdapterPosition());
                    int toDislike = 0;
                    int toLike = 0;
                    // The dislike button goes neutral in every branch, since after this tap the
                    // comment can no longer be disliked.
                    if (TblVote.isAlreadyVoted((Integer) CommentViewHolder.this.bodyText.getTag())) {
                        CommentViewHolder.this.dislikeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_dislike_harf), PorterDuff.Mode.SRC_ATOP);
                        // The like tag being true means the stored vote is this like, so the tap
                        // only withdraws it. Counts are never lowered below zero.
                        if (((Boolean) CommentViewHolder.this.likeButton.getTag()).booleanValue()) {
                            TblVote.Delete(comment.commentId);
                            if (comment.likeCount != 0) {
                                comment.likeCount--;
                            }
                            toLike = -1;
                        } else {
                            // Switching from a dislike deletes the old row before inserting the
                            // like, so TblVote holds at most one vote for the comment.
                            TblVote.Delete(comment.commentId);
                            comment.likeCount++;
                            toLike = 1;
                            if (comment.dislikeCount != 0) {
                                comment.dislikeCount--;
                            }
                            toDislike = -1;
                            TblVote.Insert((Integer) CommentViewHolder.this.bodyText.getTag(), 1, 0);
                        }
                    } else {
                        // First vote on this comment: store a like and raise the count. The
                        // dislike delta stays 0.
                        CommentViewHolder.this.dislikeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_dislike_harf), PorterDuff.Mode.SRC_ATOP);
                        TblVote.Insert((Integer) CommentViewHolder.this.bodyText.getTag(), 1, 0);
                        comment.likeCount++;
                        toLike = 1;
                    }
                    // reports the like and dislike count changes
                    NewsUtils.sendCommentScore((Integer) CommentViewHolder.this.bodyText.getTag(), toLike, toDislike);
                    // Rebinding rereads TblVote, so the button colours and tags match the vote
                    // just stored or deleted.
                    CommentViewHolder.this.outerAdapter().notifyItemChanged(CommentViewHolder.this.getAdapterPosition());

                }
            });
            // Mirror of the like handler. It withdraws a current dislike, switches a like to a
            // dislike, or adds a first dislike. For example, with 5 likes and 2 dislikes after a
            // like, a tap gives 4 and 3, and sends deltas (-1, +1).
            this.dislikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Comment comment = CommentViewHolder.this.outerAdapter().comments.get(CommentViewHolder.this.getAdapterPosition());
                    int toDislike = 0;
                    int toLike = 0;
                    if (TblVote.isAlreadyVoted((Integer) CommentViewHolder.this.bodyText.getTag())) {
                        CommentViewHolder.this.likeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_like_harf), PorterDuff.Mode.SRC_ATOP);
                        if (((Boolean) CommentViewHolder.this.dislikeButton.getTag()).booleanValue()) {
                            TblVote.Delete(comment.commentId);
                            if (comment.dislikeCount != 0) {
                                comment.dislikeCount--;
                            }
                            toDislike = -1;
                        } else {
                            // Deleting before the insert keeps a single stored vote. The like
                            // count is floored at zero as it is lowered.
                            TblVote.Delete(comment.commentId);
                            if (comment.likeCount != 0) {
                                comment.likeCount--;
                            }
                            toLike = -1;
                            comment.dislikeCount++;
                            toDislike = 1;
                            TblVote.Insert((Integer) CommentViewHolder.this.bodyText.getTag(), 0, 1);
                        }
                    } else {
                        // First vote: store a dislike and raise its count. toLike stays 0.
                        CommentViewHolder.this.likeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_like_harf), PorterDuff.Mode.SRC_ATOP);
                        toDislike = 1;
                        TblVote.Insert((Integer) CommentViewHolder.this.bodyText.getTag(), 0, 1);
                        comment.dislikeCount++;
                    }
                    NewsUtils.sendCommentScore((Integer) CommentViewHolder.this.bodyText.getTag(), toLike, toDislike);
                    // Refreshes the row so the button colours come from the newly stored vote.
                    CommentViewHolder.this.outerAdapter().notifyItemChanged(CommentViewHolder.this.getAdapterPosition());
                }
            });
            try {
                this.profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Builds a string from the int profile id of the comment at the holder's
                        // current position, not from the tag set at bind time.
                        String profileId = "" + CommentViewHolder.this.outerAdapter().comments.get(CommentViewHolder.this.getAdapterPosition()).profileId + "";
                        // Id 0 is an anonymous comment: there is no profile to open.
                        if (profileId.equals("0")) {
                            return;
                        }
                        try {
                            if (profileId.isEmpty()) {
                                if ((v.getTag() != null) && (v.getTag() != "") && (v.getTag().toString().length() > 0)) {
                                    profileId = (String) v.getTag();
                                } else {
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            return;
                        }

                        // Logs an analytics event, then opens OtherUserActivity with the id under
                        // the "BundleString" key.
                        final CommentAdapter outerAdapterPlace2 = CommentViewHolder.this.outerAdapter();
                        AnalyticsTracker.sendEvent("user", "کلیک بر روی عکس پروفایل", outerAdapterPlace2.activity);
                        Bundle bundle = new Bundle();
                        bundle.putString("BundleString", profileId);
                        Intent intent = new Intent(outerAdapterPlace2.activity, OtherUserActivity.class);
                        intent.putExtras(bundle);
                        outerAdapterPlace2.activity.startActivity(intent);
                    }
                });
                // The avatar holder and the name both forward to the profile image's click. All
                // three views open the same profile and share its zero-id check.
                this.profileHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        CommentViewHolder.this.profileImage.performClick();

                    }
                });
                this.nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        CommentViewHolder.this.profileImage.performClick();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Gives the anonymous listeners a named way to reach the enclosing adapter's fields.
         */
        final CommentAdapter outerAdapter() {
            return CommentAdapter.this;
        }
    }
}
