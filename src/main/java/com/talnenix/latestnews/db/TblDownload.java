/*
 * Tracks download ids that are in progress in the download table, with one row per id. All calls
 * go through HomeActivity.sharedState.database, which must already be open.
 */
package com.talnenix.latestnews.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talnenix.latestnews.home.HomeActivity;

/**
 * Media downloads in progress (table download: downId, the news id).
 */
public class TblDownload {
    public static final String TABLE = "download";

    public static boolean isdownloading(int downId) {
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"downId"}, "downId=?", new String[]{String.valueOf(downId)}, null, null, null);
        // A row is present when moveToFirst succeeds, so this is true for any matching row.
        boolean found = query.moveToFirst();
        query.close();
        return found;
    }

    public static void Insert(int downId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("downId", Integer.valueOf(downId));
        // Deleting before inserting keeps a single row per id, even if Insert is called twice for
        // the same id.
        Delete(downId);
        HomeActivity.sharedState.database.insert(TABLE, null, contentValues);
    }

    public static void Delete(int downId) {
        HomeActivity.sharedState.database.delete(TABLE, "downId=?", new String[]{String.valueOf(downId)});
    }

    public static void DeleteAll() {
        HomeActivity.sharedState.database.delete(TABLE, null, null);
    }
}
