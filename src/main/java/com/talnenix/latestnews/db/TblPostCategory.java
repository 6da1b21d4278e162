/*
 * Stores and reads post subjects in the postcategory table through
 * HomeActivity.sharedState.database, so that database must be open before any call. DeleteAll
 * followed by InsertOrThrow on each item refills the table; GetAllSubjects reads the rows back
 * sorted by the orders column, and GetCatIdBaseOnTitle maps a title back to its id.
 */
package com.talnenix.latestnews.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.talnenix.latestnews.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Subjects a user post can be filed under (table postcategory: id, title, orders).
 */
public class TblPostCategory {
    public static final String TABLE = "postcategory";
    public int id;
    public String title;
    public int order;

    public static void DeleteAll() {
        HomeActivity.sharedState.database.delete(TABLE, null, null);
    }

    /**
     * The order field is written to the column named orders. insertOrThrow throws
     * android.database.SQLException when the row cannot be written, instead of returning -1, and
     * nothing in this method catches it.
     */
    public void InsertOrThrow() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(this.id));
        contentValues.put("title", this.title);
        contentValues.put("orders", Integer.valueOf(this.order));
        HomeActivity.sharedState.database.insertOrThrow(TABLE, null, contentValues);
    }

    /**
     * The id of the stored subject with this title, or 0 when none has it.
     */
    public int GetCatIdBaseOnTitle(String title) {
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"id"}, "title=?", new String[]{title}, null, null, null);
        int id = 0;
        // When several rows share the title, only the first row the cursor returns is used.
        if (query.moveToFirst()) {
            id = query.getInt(0);
        }
        query.close();
        return id;
    }

    public List<TblPostCategory> GetAllSubjects() {
        ArrayList<TblPostCategory> list = new ArrayList<>();
        // Sorting by orders gives the display order; an empty table gives an empty list, never
        // null.
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"id", "title", "orders"}, null, null, null, null, "orders");
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                TblPostCategory category = new TblPostCategory();
                category.id = query.getInt(0);
                category.title = query.getString(1);
                category.order = query.getInt(2);
                list.add(category);
                query.moveToNext();
            }
        }
        query.close();
        return list;
    }
}
