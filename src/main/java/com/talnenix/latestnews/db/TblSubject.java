/*
 * Caches the home tile list in the subject table of HomeActivity.sharedState.database, one
 * TblSubject per row. Insert writes a tile, GetAllSubjects reads every tile back sorted by
 * tileorder, and GetTitleById reads a single title by id; DeleteAll empties the table. The checked
 * flag lives only on the in-memory object, so it is not kept when a tile is written and read back.
 */
package com.talnenix.latestnews.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.talnenix.latestnews.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tiles as last loaded (table subject), kept for when the tile request fails.
 * checked is the settings screen's selection and is not stored.
 */
public class TblSubject {
    public static final String TABLE = "subject";
    public int id;
    public String title;
    public String imgUrl;
    public String img2Url;
    public String img3Url;
    public int order;
    public int xaxis;
    public int yaxis;
    public int tileorder;
    public int isbannerstyle;
    public int listtype;
    /**
     * Stored in the column spelled IsFix, and read back under the same spelling.
     */
    public int isFix;
    public int defaultsubcategory;
    public String link;
    public boolean checked;

    public static void DeleteAll() {
        HomeActivity.sharedState.database.delete(TABLE, null, null);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void Insert() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(this.id));
        // A null title is stored as "", so GetTitleById never returns null for a stored row; the
        // image urls and the link are stored as given, null included.
        contentValues.put("title", this.title != null ? this.title : "");
        contentValues.put("imgUrl", this.imgUrl);
        contentValues.put("img2Url", this.img2Url);
        contentValues.put("img3Url", this.img3Url);
        contentValues.put("orders", Integer.valueOf(this.order));
        contentValues.put("xaxis", Integer.valueOf(this.xaxis));
        contentValues.put("yaxis", Integer.valueOf(this.yaxis));
        contentValues.put("tileorder", Integer.valueOf(this.tileorder));
        contentValues.put("isbannerstyle", Integer.valueOf(this.isbannerstyle));
        contentValues.put("listtype", Integer.valueOf(this.listtype));
        contentValues.put("IsFix", Integer.valueOf(this.isFix));
        contentValues.put("defaultsubcategory", Integer.valueOf(this.defaultsubcategory));
        contentValues.put("link", this.link);
        try {
            HomeActivity.sharedState.database.insertOrThrow(TABLE, null, contentValues);
        } catch (SQLException unused) {
            // If the first insert fails, any row with the same id is removed and the insert is
            // tried once more; a failure on the second try propagates to the caller as
            // SQLException. Example: when the first failure comes from a row that already holds id
            // 5, the table ends with one id 5 row carrying this call's values.
            HomeActivity.sharedState.database.delete(TABLE, "id=?", new String[]{String.valueOf(this.id)});
            HomeActivity.sharedState.database.insertOrThrow(TABLE, null, contentValues);
        }
    }

    /**
     * The stored title of this.id, or "" when none is stored.
     */
    public String GetTitleById() {
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"title"}, "id=?", new String[]{String.valueOf(this.id)}, null, null, null);
        String title = "";
        if (query.moveToFirst()) {
            title = query.getString(0);
        }
        query.close();
        return title;
    }

    /**
     * All stored tiles in their tile order.
     */
    public List<TblSubject> GetAllSubjects() {
        ArrayList<TblSubject> list = new ArrayList<>();
        // The column positions here must match the getInt and getString indexes below, from 0 for
        // id to 13 for link; adding a column means changing both. Rows come back sorted by
        // tileorder, not by orders.
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"id", "title", "imgUrl", "img2Url", "img3Url", "orders", "xaxis", "yaxis", "tileorder", "isbannerstyle", "listtype", "IsFix", "defaultsubcategory", "link"}, null, null, null, null, "tileorder");
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                // Each row becomes a new object whose checked flag stays false.
                TblSubject subject = new TblSubject();
                subject.id = query.getInt(0);
                subject.title = query.getString(1);
                subject.imgUrl = query.getString(2);
                subject.img2Url = query.getString(3);
                subject.img3Url = query.getString(4);
                subject.order = query.getInt(5);
                subject.xaxis = query.getInt(6);
                subject.yaxis = query.getInt(7);
                subject.tileorder = query.getInt(8);
                subject.isbannerstyle = query.getInt(9);
                subject.listtype = query.getInt(10);
                subject.isFix = query.getInt(11);
                subject.defaultsubcategory = query.getInt(12);
                subject.link = query.getString(13);
                list.add(subject);
                query.moveToNext();
            }
        }
        query.close();
        return list;
    }
}
