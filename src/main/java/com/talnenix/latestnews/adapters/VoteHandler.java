package com.talnenix.latestnews.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblVote;
import com.talnenix.latestnews.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.NewsUtils;

/**
 * Utility class that handles vote like/dislike logic for news items.
 */
public final class VoteHandler {

    /**
     * Handles a like/dislike vote action.
     * Updates the stored vote in TblVote, schedules a ServerCallTask,
     * and updates UI elements (buttons, text, colors) and the data map.
     *
     * @param position   position in the list
     * @param mList      the adapter's data list
     * @param id         id of the voted item
     * @param chnId      channel ID
     * @param isLike     true = like, false = dislike
     * @param tvLike     TextView displaying like count
     * @param tvDislike  TextView displaying dislike count
     * @param mContext    context
     * @param NSL        passed on to the server call
     * @param view_like  like image button
     * @param view_disLike dislike image button
     */
    public static void updateVote(int position, ArrayList mList, int id, String chnId,
                                  boolean isLike, CustomTextView tvLike, CustomTextView tvDislike,
                                  Context mContext, String NSL,
                                  AppCompatImageButton view_like, AppCompatImageButton view_disLike) {

        // Read the stored vote before Delete clears it; the server task and the branches below
        // depend on this earlier value.
        int previousVote = TblVote.islikedislike(id);
        // The row is always removed and re-inserted only when switching sides, so repeating the
        // same choice leaves no stored vote.
        TblVote.Delete(id);

        // The server call gets the earlier vote, not the new state, and runs off the UI thread.
        NewsUtils.runInBackground(new ServerCallTask(previousVote, chnId, NSL, isLike));

        // Both buttons stay disabled for 1000 ms so that a second tap cannot start another vote
        // during that time.
        view_like.setEnabled(false);
        view_disLike.setEnabled(false);

        NewsUtils.runDelayed(new ButtonEnablerTask(view_like, view_disLike), 1000);

        // Integer.valueOf throws NumberFormatException if the label is empty or not a plain
        // integer, before anything below runs.
        int likeCount = Integer.valueOf(tvLike.getText().toString());
        int disLikeCount = Integer.valueOf(tvDislike.getText().toString());

        // previousVote 1 with a like clears the like, and previousVote 0 with a like switches from
        // dislike to like. No earlier vote (-1) sets the chosen one.
        if (isLike) {
            if (previousVote == 1) {
                view_like.setColorFilter(mContext.getResources().getColor(R.color.colorBtnLikeDislikeDefault), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tvLike.setTextColor(mContext.getResources().getColor(R.color.colorBtnLikeDislikeDefault));
                likeCount--;
            } else if (previousVote == 0) {
                view_like.setColorFilter(mContext.getResources().getColor(R.color.colorBtnLike), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tvLike.setTextColor(mContext.getResources().getColor(R.color.colorBtnLike));
                view_disLike.setColorFilter(mContext.getResources().getColor(R.color.colorBtnLikeDislikeDefault), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tvDislike.setTextColor(mContext.getResources().getColor(R.color.colorBtnLikeDislikeDefault));
                likeCount++;
                disLikeCount--;
                TblVote.Insert(id, 1, 0);
            } else {
                // No earlier vote (-1): the like is set.
                view_like.setColorFilter(mContext.getResources().getColor(R.color.colorBtnLike), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tvLike.setTextColor(mContext.getResources().getColor(R.color.colorBtnLike));
                likeCount++;
                TblVote.Insert(id, 1, 0);
            }
        } else {
            // previousVote 1 with a dislike switches from like to dislike, and previousVote 0 with
            // a dislike clears the dislike.
            if (previousVote == 1) {
                view_like.setColorFilter(mContext.getResources().getColor(R.color.colorBtnLikeDislikeDefault), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tvLike.setTextColor(mContext.getResources().getColor(R.color.colorBtnLikeDislikeDefault));
                view_disLike.setColorFilter(mContext.getResources().getColor(R.color.colorBtnDislike), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tvDislike.setTextColor(mContext.getResources().getColor(R.color.colorBtnDislike));
                likeCount--;
                disLikeCount++;
                TblVote.Insert(id, 0, 1);
            } else if (previousVote == 0) {
                view_disLike.setColorFilter(mContext.getResources().getColor(R.color.colorBtnLikeDislikeDefault), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tvDislike.setTextColor(mContext.getResources().getColor(R.color.colorBtnLikeDislikeDefault));
                disLikeCount--;
            } else {
                // No earlier vote (-1): the dislike is set.
                view_disLike.setColorFilter(mContext.getResources().getColor(R.color.colorBtnDislike), android.graphics.PorterDuff.Mode.SRC_ATOP);
                tvDislike.setTextColor(mContext.getResources().getColor(R.color.colorBtnDislike));
                disLikeCount++;
                TblVote.Insert(id, 0, 1);
            }
        }
        // Counts are clamped at zero; for example, switching to like with a dislike count of 0
        // gives -1, which is shown and stored as 0. The map receives the same clamped strings, so
        // a rebound row matches the labels.
        tvLike.setText(String.valueOf(likeCount < 0 ? 0 : likeCount));
        tvDislike.setText(String.valueOf(disLikeCount < 0 ? 0 : disLikeCount));
        ((HashMap) mList.get(position)).put("dislikeCount", String.valueOf(disLikeCount < 0 ? 0 : disLikeCount));
        ((HashMap) mList.get(position)).put("likeCount", String.valueOf(likeCount < 0 ? 0 : likeCount));
    }

    /**
     * Handles a like/dislike vote action using View-based UI.
     * Like/dislike are ImageViews with setColorFilter for tint changes.
     *
     * @param position  position in the list
     * @param mList     the adapter's data list
     * @param id        id of the voted item
     * @param chnId     channel ID
     * @param itemView  the parent view containing like/dislike ImageViews
     * @param isLike    true = like, false = dislike
     * @param tvLike    TextView displaying like count
     * @param tvDislike TextView displaying dislike count
     * @param mContext  context
     * @param NSL       passed on to the server call
     */
    public static void updateVoteViews(int position, ArrayList mList, int id, String chnId,
                                       View itemView, boolean isLike,
                                       TextView tvLike, TextView tvDislike,
                                       Context mContext, String NSL) {

        // Same order and state rules as updateVote: read the vote, delete it, then send the call.
        int previousVote = TblVote.islikedislike(id);
        TblVote.Delete(id);

        NewsUtils.runInBackground(new ServerCallRunnable(previousVote, chnId, NSL, isLike));

        // The buttons are looked up inside itemView, so the layout must contain R.id.likes and
        // R.id.dislikes.
        ImageView view_like = itemView.findViewById(R.id.likes);
        ImageView view_disLike = itemView.findViewById(R.id.dislikes);

        view_like.setEnabled(false);
        view_disLike.setEnabled(false);

        // Re-enables the two ImageViews after 1000 ms, mirroring the button lock in updateVote.
        NewsUtils.runDelayed(new EnableButtonsRunnable(view_like, view_disLike), 1000);

        // Throws NumberFormatException on a non-integer label, like updateVote.
        int likeCount = Integer.valueOf(tvLike.getText().toString());
        int disLikeCount = Integer.valueOf(tvDislike.getText().toString());

        if (isLike) {
            if (previousVote == 1) {
                view_like.setColorFilter(mContext.getResources().getColor(R.color.icon_like_harf), android.graphics.PorterDuff.Mode.SRC_ATOP);
                likeCount--;
            } else if (previousVote == 0) {
                view_like.setColorFilter(mContext.getResources().getColor(R.color.icon_green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                view_disLike.setColorFilter(mContext.getResources().getColor(R.color.icon_dislike_harf), android.graphics.PorterDuff.Mode.SRC_ATOP);
                likeCount++;
                disLikeCount--;
                TblVote.Insert(id, 1, 0);
            } else {
                view_like.setColorFilter(mContext.getResources().getColor(R.color.icon_green), android.graphics.PorterDuff.Mode.SRC_ATOP);
                likeCount++;
                TblVote.Insert(id, 1, 0);
            }
        } else {
            // Unlike updateVote, only the icons are tinted here, and the dislike tint is
            // Color.RED, not a resource colour.
            if (previousVote == 1) {
                view_like.setColorFilter(mContext.getResources().getColor(R.color.icon_like_harf), android.graphics.PorterDuff.Mode.SRC_ATOP);
                view_disLike.setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_ATOP);
                likeCount--;
                disLikeCount++;
                TblVote.Insert(id, 0, 1);
            } else if (previousVote == 0) {
                view_disLike.setColorFilter(mContext.getResources().getColor(R.color.icon_dislike_harf), android.graphics.PorterDuff.Mode.SRC_ATOP);
                disLikeCount--;
            } else {
                view_disLike.setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_ATOP);
                disLikeCount++;
                TblVote.Insert(id, 0, 1);
            }
        }
        // Clamped at zero and written back to the row map, as in updateVote.
        tvLike.setText(String.valueOf(likeCount < 0 ? 0 : likeCount));
        tvDislike.setText(String.valueOf(disLikeCount < 0 ? 0 : disLikeCount));
        ((HashMap) mList.get(position)).put("dislikeCount", String.valueOf(disLikeCount < 0 ? 0 : disLikeCount));
        ((HashMap) mList.get(position)).put("likeCount", String.valueOf(likeCount < 0 ? 0 : likeCount));
    }
}
