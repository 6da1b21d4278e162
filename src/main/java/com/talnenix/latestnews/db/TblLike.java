/*
 * Records the news ids the user liked in the like table, with a timestamp, and checks or removes
 * them by id. Every call wraps the table name in double quotes because LIKE is an SQL keyword;
 * unquoted, the statements would not parse.
 */
package com.talnenix.latestnews.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talnenix.latestnews.home.HomeActivity;

/**
 * News items the user has liked (table like: newsid, timestamp).
 */
public class TblLike {
    public static final String TABLE = "like";
    public int newsid;
    public String timestamp;

    /**
     * Uses only its argument, not this.newsid, which is why TblNews can call it on a fresh
     * instance.
     */
    public boolean Exists(int newsId) {
        Cursor query = HomeActivity.sharedState.database.query("\"" + TABLE + "\"", new String[]{"newsid"}, "newsid=?", new String[]{String.valueOf(newsId)}, null, null, null);
        boolean found = query.moveToFirst();
        query.close();
        return found;
    }

    public void Insert() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("newsid", Integer.valueOf(this.newsid));
        contentValues.put("timestamp", this.timestamp);
        // With CONFLICT_REPLACE, a row that clashes on a constraint is replaced rather than making
        // the insert fail, so liking again does not throw.
        HomeActivity.sharedState.database.insertWithOnConflict("\"" + TABLE + "\"", null, contentValues, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Deletes by this.newsid, so that field must be set before calling.
     */
    public void Delete() {
        HomeActivity.sharedState.database.delete("\"" + TABLE + "\"", "newsid=?", new String[]{String.valueOf(this.newsid)});
    }
}
