/*
 * Records which items the user has reported in the reports table of
 * HomeActivity.sharedState.database; Insert writes the record and isAlreadyReported checks for it
 * by id.
 */
package com.talnenix.latestnews.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talnenix.latestnews.home.HomeActivity;

/**
 * Items the user has reported (table reports: commentId, ReportIt), so each is reported once.
 */
public class TblReport {
    public static final String TABLE = "reports";

    public static boolean isAlreadyReported(int id) {
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"commentId"}, "commentId=?", new String[]{String.valueOf(id)}, null, null, null);
        // moveToFirst is true only when at least one row matched.
        boolean found = query.moveToFirst();
        query.close();
        return found;
    }

    public static void Insert(int id, int reportIt) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("commentId", Integer.valueOf(id));
        contentValues.put("ReportIt", Integer.valueOf(reportIt));
        // Deleting first keeps at most one row per commentId, so a second Insert for the same id
        // replaces the earlier reportIt value.
        HomeActivity.sharedState.database.delete(TABLE, "commentId=?", new String[]{String.valueOf(id)});
        HomeActivity.sharedState.database.insert(TABLE, null, contentValues);
    }
}
