/*
 * Maps rows of the OfflineTbl SQLite table, keyed by category id, to and from this class's public
 * fields, using the database in HomeActivity.sharedState. Instance methods act on the row named by
 * cid, except Getallcategorynumbers and checked_img, which scan the whole table. Insert writes all
 * four fields and replaces any row with the same cid. The readers return CategoryNumber objects or
 * presence flags.
 */
package com.talnenix.latestnews.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.talnenix.latestnews.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.net.CategoryNumber;

public class TblCategoryOffline {
    public static final String COLUMN_Category_ID = "cid";
    public static final String COLUMN_img_selected = "img";
    public static final String COLUMN_isselected = "checked";
    public static final String COLUMN_number = "number";
    /**
     * cid is the primary key, so each category has at most one row; number, img and checked are
     * required integers.
     */
    public static final String CREATE_TABLE = "create table OfflineTbl(cid integer primary key , number integer not null ,img integer not null ,checked integer not null);";
    public static final String TABLE = "OfflineTbl";
    public int cid;
    public int imgselected;
    public int isselected;
    public int number;

    public void Delete() {
        HomeActivity.sharedState.database.delete(TABLE, "cid=?", new String[]{String.valueOf(this.cid)});
    }

    /**
     * Copies cid, number and checked from each row into a new CategoryNumber, in the order the
     * query returns them; the img column is read but not kept. An empty table gives an empty list.
     */
    public List<CategoryNumber> Getallcategorynumbers() {
        ArrayList arrayList = new ArrayList();
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"cid", "number", COLUMN_isselected, COLUMN_img_selected}, null, null, null, null, null);
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                CategoryNumber categoryNumber = new CategoryNumber();
                categoryNumber.cid = query.getInt(0);
                categoryNumber.number = query.getInt(1);
                categoryNumber.checked = query.getInt(2);
                query.getInt(3);
                arrayList.add(categoryNumber);
                query.moveToNext();
            }
        }
        query.close();
        return arrayList;
    }

    /**
     * Because cid is the primary key, the loop sees at most one row. When none matches, the
     * returned object keeps its default field values.
     */
    public CategoryNumber Getcategorynumber() {
        CategoryNumber categoryNumber = new CategoryNumber();
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"cid", "number", COLUMN_isselected, COLUMN_img_selected}, "cid=?", new String[]{String.valueOf(this.cid)}, null, null, null);
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                categoryNumber.cid = query.getInt(0);
                categoryNumber.number = query.getInt(1);
                categoryNumber.checked = query.getInt(2);
                query.getInt(3);
                query.moveToNext();
            }
        }
        query.close();
        return categoryNumber;
    }

    /**
     * Returns true only if the row for this cid has img equal to 1. Finding any row sets the flag,
     * so the loop just walks to the end.
     */
    public boolean Getcategorysavedimg() {
        boolean found = false;
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"cid", "number", COLUMN_isselected}, "cid=? and img=1", new String[]{String.valueOf(this.cid)}, null, null, null);
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                query.moveToNext();
                found = true;
            }
        }
        query.close();
        return found;
    }

    /**
     * A primary-key clash makes insertOrThrow throw SQLException; the old row is then deleted and
     * the values inserted again. The call therefore acts as a replace, and a second failure
     * propagates.
     */
    public void Insert() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("cid", Integer.valueOf(this.cid));
        contentValues.put("number", Integer.valueOf(this.number));
        contentValues.put(COLUMN_img_selected, Integer.valueOf(this.imgselected));
        contentValues.put(COLUMN_isselected, Integer.valueOf(this.isselected));
        try {
            HomeActivity.sharedState.database.insertOrThrow(TABLE, null, contentValues);
        } catch (SQLException unused) {
            HomeActivity.sharedState.database.delete(TABLE, "cid=?", new String[]{String.valueOf(this.cid)});
            HomeActivity.sharedState.database.insertOrThrow(TABLE, null, contentValues);
        }
    }

    /**
     * Returns true when any row in the table has img equal to 1, whatever its cid.
     */
    public boolean checked_img() {
        boolean found = false;
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"cid", "number", COLUMN_isselected}, "img=1", null, null, null, null);
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                query.moveToNext();
                found = true;
            }
        }
        query.close();
        return found;
    }
}
