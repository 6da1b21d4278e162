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

/**
 * Binds Comment rows into profile_review_item rows. The list passed in is stored, not copied, and
 * the vote handlers change its Comment objects in place.
 */
public final class CommentAdapter extends RecyclerView.Adapter {
    Activity activity;
    List<Comment> comments;
    private final ScoreCommentPresenter source;
    private SharedPreferences preferences;
    private String objectId;
    private ScoreCommentPresenter.CommentType objectType;
    private final ImageLoader imageLoader;
    final Typeface textTypeface;
    final Typeface bodyTypeface;
    private DisplayImageOptions imageOptions;

    /**
     * Typefaces are fetched once here so every bind reuses them. Every avatar and flag load
     * decodes to RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
     * R.drawable.unknown is set for each of w, x and y.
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
        imageOptionsBuilder.cacheInMemory(false);
        imageOptionsBuilder.cacheOnDisk(true);
        this.imageOptions = imageOptionsBuilder.build();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        Comment comment = this.comments.get(position);
        commentViewHolder.v.setText(comment.authorName);
        commentViewHolder.x.setText(comment.body);
        commentViewHolder.w.setText(comment.shamsiDate);
        commentViewHolder.y.setText(String.valueOf(comment.likeCount));
        commentViewHolder.z.setText(String.valueOf(comment.dislikeCount));
        // A nonzero teamId shows llProfile with both the avatar and the flag, hides img_profile,
        // and anchors the comment container left of llProfile.
        if (comment.teamId != 0) {
            commentViewHolder.D.setVisibility(View.GONE);
            commentViewHolder.H.setVisibility(View.VISIBLE);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentViewHolder.I.getLayoutParams();
            // addRule replaces the earlier LEFT_OF subject on the same params, so a recycled row
            // switches cleanly between the two anchors.
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.llProfile);
            commentViewHolder.I.setLayoutParams(layoutParams);
            this.imageLoader.displayImage(comment.imageUrl, commentViewHolder.u, this.imageOptions);
            this.imageLoader.displayImage(comment.flagImageUrl, commentViewHolder.C, this.imageOptions);
        } else {
            // With no team, only the plain img_profile avatar is shown, and the container sits to
            // the left of it.
            commentViewHolder.D.setVisibility(View.VISIBLE);
            commentViewHolder.H.setVisibility(View.GONE);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentViewHolder.I.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.img_profile);
            commentViewHolder.I.setLayoutParams(layoutParams);
            this.imageLoader.displayImage(comment.imageUrl, commentViewHolder.D, this.imageOptions);
        }

        // The report and vote handlers read this tag back and cast it to Integer, so it must stay
        // a boxed int.
        commentViewHolder.x.setTag(comment.commentId);

        // Replies (nonzero parentId) get 60dp right padding instead of 7dp and lose the reply
        // button. A reply therefore cannot be answered from this list.
        if (comment.parentId != 0) {
            commentViewHolder.itemView.setPadding(0,
                    (int) NewsUtils.dpToPx(4, activity),
                    (int) NewsUtils.dpToPx(60, activity),
                    0);
            commentViewHolder.G.setVisibility(View.GONE);
        } else {
            commentViewHolder.itemView.setPadding(0,
                    (int) NewsUtils.dpToPx(4, activity),
                    (int) NewsUtils.dpToPx(7, activity),
                    0
            );
            commentViewHolder.G.setVisibility(View.VISIBLE);
        }

        // Only rows with a profile id put that id, as a string, on the avatar, the profile holder
        // and the name, and show the name in red. Other rows show a black name.
        if (comment.profileId !=0)
        {
            commentViewHolder.D.setTag(String.valueOf(comment.profileId));
            commentViewHolder.H.setTag(String.valueOf(comment.profileId));
            commentViewHolder.v.setTag(String.valueOf(comment.profileId));
            commentViewHolder.v.setTextColor(Color.RED);
        }
        else
        {
            commentViewHolder.v.setTextColor(Color.BLACK);
        }

        // The branches read -1 as no stored vote, 0 as a dislike and any other value as a like.
        // Both buttons always get a Boolean tag marking the active one, because the click handlers
        // cast these tags without a null check.
        int sendVote = TblVote.islikedislike(comment.commentId);
        if (sendVote != -1) {
            if (sendVote == 0) {
                commentViewHolder.B.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                commentViewHolder.A.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_like_harf), PorterDuff.Mode.SRC_ATOP);
                commentViewHolder.A.setTag(false);
                commentViewHolder.B.setTag(true);
            } else {
                commentViewHolder.B.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_dislike_harf), PorterDuff.Mode.SRC_ATOP);
                commentViewHolder.A.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_green), PorterDuff.Mode.SRC_ATOP);
                commentViewHolder.A.setTag(true);
                commentViewHolder.B.setTag(false);
            }
        } else {
            commentViewHolder.A.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_like_harf), PorterDuff.Mode.SRC_ATOP);
            commentViewHolder.B.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_dislike_harf), PorterDuff.Mode.SRC_ATOP);
            commentViewHolder.A.setTag(false);
            commentViewHolder.B.setTag(false);

        }
        commentViewHolder.x.setTypeface(this.bodyTypeface);
        commentViewHolder.v.setTypeface(this.textTypeface);
        commentViewHolder.z.setTypeface(this.textTypeface);
        commentViewHolder.y.setTypeface(this.textTypeface);
        commentViewHolder.w.setTypeface(this.textTypeface);
        commentViewHolder.F.setTypeface(this.textTypeface);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return this.comments != null ? this.comments.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.profile_review_item, parent, false));
    }

    /**
     * The handlers look up the comment when clicked, not when bound, because one holder serves
     * many rows over its life.
     */
    final class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView v;
        public TextView w;
        public TextView x;
        public TextView y;
        public TextView z;
        public ImageButton A;
        public ImageButton B;
        public ImageView C;
        public ImageView D;
        public ImageView E;
        public TextView F;
        public ImageView G;
        public View H;
        public View I;
        public ImageView u;

        public CommentViewHolder(View v) {
            super(v);
            this.v = v.findViewById(R.id.name);
            this.w = v.findViewById(R.id.date);
            this.x = v.findViewById(R.id.body);
            this.y = v.findViewById(R.id.likeCount);
            this.z = v.findViewById(R.id.dislikeCount);
            this.A = v.findViewById(R.id.likes);
            this.B = v.findViewById(R.id.dislikes);
            this.D = v.findViewById(R.id.img_profile);
            this.G = v.findViewById(R.id.imgReply);
            this.E = v.findViewById(R.id.violateimg);
            ProgressBar progressBar = v.findViewById(R.id.violateprogress);
            this.F = v.findViewById(R.id.violatetxt);
            View.OnClickListener onViolateClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A comment already in TblReport is not reported again, and
                    // report_not_accepted is shown instead.
                    if (TblReport.isAlreadyReported((Integer) CommentViewHolder.this.x.getTag())) {
                        Toast.makeText(AppContext.context, R.string.report_not_accepted, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    NewsUtils.showReportReasonDialog(CommentViewHolder.this.outerAdapter().activity, (Integer) CommentViewHolder.this.x.getTag());
                }
            };
            View rootLayout = v.findViewById(R.id.rlRoot);
            this.H = v.findViewById(R.id.llProfile);
            this.u = v.findViewById(R.id.img_profile_world_cup);
            this.C = v.findViewById(R.id.img_flag);
            this.I = v.findViewById(R.id.llContainerComment);
            View.OnClickListener onReplyClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A reply opens KalkalSendActivity with this comment's id as ParentID, plus
                    // the adapter's object id and the object type's value.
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
            this.G.setOnClickListener(onReplyClickListener);
            // Tapping the violation text acts as a tap on the violation image.
            this.F.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    CommentViewHolder.this.E.performClick();
                }
            });
            this.E.setOnClickListener(onViolateClickListener);
            // A comment keeps at most one stored vote, because any existing vote is deleted before
            // a new one is inserted. Tapping like again withdraws it. Tapping like over a dislike
            // moves one count from dislike to like, and counts never go below zero. Example: likes
            // 3, dislikes 2 with a stored dislike gives likes 4, dislikes 1, and sendVote(id, 1,
            // -1).
            this.A.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Comment comment = CommentViewHolder.this.outerAdapter().comments.get(CommentViewHolder.this.getAdapterPosition());
                    int toDislike = 0;
                    int toLike = 0;
                    if (TblVote.isAlreadyVoted((Integer) CommentViewHolder.this.x.getTag())) {
                        CommentViewHolder.this.B.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_dislike_harf), PorterDuff.Mode.SRC_ATOP);
                        // The like button's tag tells an active like apart from an active dislike.
                        if (((Boolean) CommentViewHolder.this.A.getTag()).booleanValue()) {
                            TblVote.Delete(comment.commentId);
                            if (comment.likeCount != 0) {
                                comment.likeCount--;
                            }
                            toLike = -1;
                        } else {
                            TblVote.Delete(comment.commentId);
                            comment.likeCount++;
                            toLike = 1;
                            if (comment.dislikeCount != 0) {
                                comment.dislikeCount--;
                            }
                            toDislike = -1;
                            // (1, 0) stores a like; the dislike handler stores (0, 1).
                            TblVote.Insert((Integer) CommentViewHolder.this.x.getTag(), 1, 0);
                        }
                    } else {
                        CommentViewHolder.this.B.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_dislike_harf), PorterDuff.Mode.SRC_ATOP);
                        TblVote.Insert((Integer) CommentViewHolder.this.x.getTag(), 1, 0);
                        comment.likeCount++;
                        toLike = 1;
                    }
                    // reports the like and dislike count changes
                    NewsUtils.sendCommentScore((Integer) CommentViewHolder.this.x.getTag(), toLike, toDislike);
                    CommentViewHolder.this.outerAdapter().notifyItemChanged(CommentViewHolder.this.getAdapterPosition());

                }
            });
            // Mirrors the like handler with the roles swapped. Example: withdrawing a dislike from
            // 5 leaves 4 and sends (id, 0, -1).
            this.B.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Comment comment = CommentViewHolder.this.outerAdapter().comments.get(CommentViewHolder.this.getAdapterPosition());
                    int toDislike = 0;
                    int toLike = 0;
                    if (TblVote.isAlreadyVoted((Integer) CommentViewHolder.this.x.getTag())) {
                        CommentViewHolder.this.A.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_like_harf), PorterDuff.Mode.SRC_ATOP);
                        if (((Boolean) CommentViewHolder.this.B.getTag()).booleanValue()) {
                            TblVote.Delete(comment.commentId);
                            if (comment.dislikeCount != 0) {
                                comment.dislikeCount--;
                            }
                            toDislike = -1;
                        } else {
                            TblVote.Delete(comment.commentId);
                            if (comment.likeCount != 0) {
                                comment.likeCount--;
                            }
                            toLike = -1;
                            comment.dislikeCount++;
                            toDislike = 1;
                            TblVote.Insert((Integer) CommentViewHolder.this.x.getTag(), 0, 1);
                        }
                    } else {
                        CommentViewHolder.this.A.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_like_harf), PorterDuff.Mode.SRC_ATOP);
                        toDislike = 1;
                        TblVote.Insert((Integer) CommentViewHolder.this.x.getTag(), 0, 1);
                        comment.dislikeCount++;
                    }
                    NewsUtils.sendCommentScore((Integer) CommentViewHolder.this.x.getTag(), toLike, toDislike);
                    CommentViewHolder.this.outerAdapter().notifyItemChanged(CommentViewHolder.this.getAdapterPosition());
                }
            });
            try {
                this.D.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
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

                        final CommentAdapter outerAdapterPlace2 = CommentViewHolder.this.outerAdapter();
                        // Opens OtherUserActivity with the profile id as a string under
                        // "BundleString".
                        AnalyticsTracker.sendEvent("user", "کلیک بر روی عکس پروفایل", outerAdapterPlace2.activity);
                        Bundle bundle = new Bundle();
                        bundle.putString("BundleString", profileId);
                        Intent intent = new Intent(outerAdapterPlace2.activity, OtherUserActivity.class);
                        intent.putExtras(bundle);
                        outerAdapterPlace2.activity.startActivity(intent);
                    }
                });
                // The profile holder and the name forward their taps to the avatar, so all three
                // open the same profile.
                this.H.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        CommentViewHolder.this.D.performClick();

                    }
                });
                this.v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        CommentViewHolder.this.D.performClick();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Lets the anonymous listeners reach the enclosing adapter's list, activity and object
         * fields.
         */
        final CommentAdapter outerAdapter() {
            return CommentAdapter.this;
        }
    }
}
