/*
 * Keeps the user's arrangement of home tiles in the tiles table of
 * HomeActivity.sharedState.database. Rows are reached in two ways: Delete and the retry in Insert
 * go by id, while Exists and GetTilesByNewsId look rows up by newsid. GetTilesCount returns the
 * number of stored rows, and DeleteAll empties the table.
 */
package com.talnenix.latestnews.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.talnenix.latestnews.home.HomeActivity;

/**
 * Row model for the tiles table: the user's order (newsorder) and visibility (newsvisible, 1
 * shown) of each home tile (newsid). Every method uses HomeActivity.sharedState.database.
 */
public class TblTiles {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NEWSID = "newsid";
    public static final String COLUMN_NEWSORDER = "newsorder";
    public static final String COLUMN_NEWSVISIBLE = "newsvisible";
    public static final String TABLE = "tiles";
    public int id;
    public int newsId;
    public int newsOrder;
    public int newsVisible;

    public static void DeleteAll() {
        HomeActivity.sharedState.database.delete(TABLE, null, null);
    }

    public void Delete() {
        // Removes the row whose id equals this.id; when no row matches, nothing changes.
        HomeActivity.sharedState.database.delete(TABLE, "id=?", new String[]{String.valueOf(this.id)});
    }

    /**
     * If the insert fails on an existing id, the row is deleted and inserted again.
     */
    public void Insert() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_ID, Integer.valueOf(this.id));
        contentValues.put(COLUMN_NEWSID, Integer.valueOf(this.newsId));
        contentValues.put(COLUMN_NEWSORDER, Integer.valueOf(this.newsOrder));
        contentValues.put(COLUMN_NEWSVISIBLE, Integer.valueOf(this.newsVisible));
        try {
            HomeActivity.sharedState.database.insertOrThrow(TABLE, null, contentValues);
        } catch (SQLException unused) {
            // Delete uses this.id, the same value just put into contentValues, so only the
            // clashing row is removed; a second failure is thrown to the caller.
            Delete();
            HomeActivity.sharedState.database.insertOrThrow(TABLE, null, contentValues);
        }
    }

    public int GetTilesCount() {
        // count(*) always yields exactly one row, so the 0 default applies only if the cursor
        // comes back empty.
        Cursor query = HomeActivity.sharedState.database.rawQuery("select count(*) from tiles", null);
        int count = 0;
        if (query.moveToFirst()) {
            count = query.getInt(0);
        }
        query.close();
        return count;
    }

    public boolean Exists(int newsId) {
        // Only the id column is fetched, because the result is used just for moveToFirst.
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{COLUMN_ID}, "newsid=?", new String[]{String.valueOf(newsId)}, null, null, null);
        boolean found = query.moveToFirst();
        query.close();
        return found;
    }

    /**
     * The stored row of this.newsId; this item unchanged when none is stored.
     */
    public TblTiles GetTilesByNewsId() {
        TblTiles tile = this;
        // On a hit a new object is returned and this one is left untouched; with several rows for
        // the same newsid, the first row the cursor gives wins.
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{COLUMN_ID, COLUMN_NEWSID, COLUMN_NEWSORDER, COLUMN_NEWSVISIBLE}, "newsid=?", new String[]{String.valueOf(this.newsId)}, null, null, null);
        if (query.moveToFirst()) {
            tile = new TblTiles();
            tile.id = query.getInt(0);
            tile.newsId = query.getInt(1);
            tile.newsOrder = query.getInt(2);
            tile.newsVisible = query.getInt(3);
        }
        query.close();
        return tile;
    }
}
