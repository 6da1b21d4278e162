/*
 * Stores the user's vote on each comment in the votes table of HomeActivity.sharedState.database,
 * keeping one row per commentId because Insert deletes before it inserts. islikedislike turns the
 * stored row into one number, isAlreadyVoted only checks whether a row exists, and Delete
 * withdraws a vote.
 */
package com.talnenix.latestnews.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talnenix.latestnews.home.HomeActivity;

/**
 * The user's votes on comments (table votes: commentId, likeIt, disLike).
 */
public class TblVote {
    public static final String TABLE = "votes";

    /**
     * 1 when the comment was liked, 0 when disliked, -1 when it has no vote.
     */
    public static int islikedislike(int commentId) {
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"likeIt", "disLike"}, "commentId=?", new String[]{String.valueOf(commentId)}, null, null, null);
        int vote = -1;
        if (query.moveToFirst()) {
            // likeIt is checked first, so a row with both flags set to 1 reads as 1, and a row
            // with both set to 0 reads as -1, the same as no row at all. Example: likeIt 0 and
            // disLike 1 give 0.
            if (query.getInt(0) == 1) {
                vote = 1;
            } else if (query.getInt(1) == 1) {
                vote = 0;
            }
        }
        query.close();
        return vote;
    }

    public static boolean isAlreadyVoted(int commentId) {
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"commentId"}, "commentId=?", new String[]{String.valueOf(commentId)}, null, null, null);
        boolean found = query.moveToFirst();
        query.close();
        return found;
    }

    public static void Delete(int commentId) {
        HomeActivity.sharedState.database.delete(TABLE, "commentId=?", new String[]{String.valueOf(commentId)});
    }

    /**
     * Stores the vote, replacing an earlier one of the same comment.
     */
    public static void Insert(int commentId, int like, int dislike) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("commentId", Integer.valueOf(commentId));
        contentValues.put("likeIt", Integer.valueOf(like));
        contentValues.put("disLike", Integer.valueOf(dislike));
        Delete(commentId);
        // insert returns -1 rather than throwing when the row cannot be written.
        HomeActivity.sharedState.database.insert(TABLE, null, contentValues);
    }
}
