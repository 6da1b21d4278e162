package com.talnenix.latestnews.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.talnenix.latestnews.home.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gallery image links saved for offline reading (table linkimages: Linkid, IdNews).
 */
public class TblImageLinks {
    public static final String TABLE = "linkimages";
    public String Linkid;
    public int NewsId;

    /**
     * The saved links of one news item, each a map with "image" and "thumb_url" set to the link,
     * as the gallery XML records have them.
     */
    public static ArrayList<HashMap<String, String>> GetNewsByCategory(String newsId) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"Linkid"}, "IdNews=?", new String[]{String.valueOf(newsId)}, null, null, null);
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("image", query.getString(0));
                map.put("thumb_url", query.getString(0));
                list.add(map);
                query.moveToNext();
            }
        }
        query.close();
        return list;
    }

    public void Insert() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Linkid", this.Linkid);
        contentValues.put("IdNews", Integer.valueOf(this.NewsId));
        try {
            HomeActivity.sharedState.database.insertOrThrow(TABLE, null, contentValues);
        } catch (SQLException unused) {
            HomeActivity.sharedState.database.update(TABLE, contentValues, "Linkid=?", new String[]{this.Linkid});
        }
    }
}
