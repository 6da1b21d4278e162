/*
 * Maps comments cached in the comment SQLite table to and from public fields, using the database
 * in HomeActivity.sharedState. Static helpers delete all rows or the rows of one news id. Instance
 * methods work on the row named by id or on all rows for this.newsid. Insert writes every field
 * and replaces any row with the same id.
 */
package com.talnenix.latestnews.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.talnenix.latestnews.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class TblComment {
    public static final String COLUMN_BODY = "body";
    public static final String COLUMN_DISLIKECOUNT = "dislikecount";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_Imgurl = "imgurl";
    public static final String COLUMN_LIKECOUNT = "likecount";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NEWSID = "newsid";
    public static final String COLUMN_ParentID = "ParentID";
    public static final String COLUMN_SHAMSI = "shamsi";
    /**
     * id is the primary key and newsid is required; the other columns may be null.
     */
    public static final String CREATE_TABLE = "create table comment(id integer primary key , newsid integer not null , name text , shamsi text , body text , imgurl text , dislikecount integer ,likecount integer ,ParentID integer );";
    public static final String TABLE = "comment";
    public String Imgurl;
    public String body;
    public int dislikecount;
    public int id;
    public int likecount;
    public String name;
    public int newsid;
    public int parentID;
    public String shamsi;

    /**
     * Only builds the SQL text and runs nothing. AddNewColumn("comment", "x", "text") returns
     * ALTER TABLE comment ADD COLUMN x text, with the parts joined as given.
     */
    public static String AddNewColumn(String table, String column, String type) {
        StringBuilder sb = new StringBuilder();
        sb.append("ALTER TABLE ");
        sb.append(table);
        sb.append(" ADD COLUMN ");
        sb.append(column);
        sb.append(" ");
        return sb.append(type).append("").toString();
    }

    public static void DeleteAll() {
        HomeActivity.sharedState.database.delete(TABLE, null, null);
    }

    /**
     * Removes every comment of one news item; a news id with no rows deletes nothing.
     */
    public static void DeleteByNewsId(String newsId) {
        HomeActivity.sharedState.database.delete(TABLE, "newsid=?", new String[]{String.valueOf(newsId)});
    }

    public void Delete() {
        HomeActivity.sharedState.database.delete(TABLE, "id=?", new String[]{String.valueOf(this.id)});
    }

    /**
     * Checks the newsId argument, not this.newsid, and returns true when at least one comment row
     * exists for it.
     */
    public boolean Exists(int newsId) {
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{COLUMN_NEWSID}, "newsid=?", new String[]{String.valueOf(newsId)}, null, null, null);
        if (!query.moveToFirst() || query.isAfterLast()) {
            query.close();
            return false;
        }
        query.close();
        return true;
    }

    /**
     * Returns one new TblComment for each row whose newsid equals this.newsid, in the order the
     * query yields them; no match gives an empty list.
     */
    public List<TblComment> GetCommentByNewsId() {
        ArrayList arrayList = new ArrayList();
        // The projection names body twice, so column 7 is a second copy of body and imgurl sits at
        // index 8. ParentID is looked up by name instead of by index.
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{"id", COLUMN_NEWSID, "name", COLUMN_SHAMSI, COLUMN_BODY, COLUMN_DISLIKECOUNT, COLUMN_LIKECOUNT, COLUMN_BODY, COLUMN_Imgurl, "ParentID"}, "newsid=?", new String[]{String.valueOf(this.newsid)}, null, null, null);
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                TblComment tblComment = new TblComment();
                tblComment.id = query.getInt(0);
                tblComment.newsid = query.getInt(1);
                tblComment.name = query.getString(2);
                tblComment.shamsi = query.getString(3);
                tblComment.body = query.getString(4);
                tblComment.dislikecount = query.getInt(5);
                tblComment.likecount = query.getInt(6);
                tblComment.Imgurl = query.getString(8);
                tblComment.parentID = query.getInt(query.getColumnIndex("ParentID"));
                arrayList.add(tblComment);
                query.moveToNext();
            }
        }
        query.close();
        return arrayList;
    }

    /**
     * On a clash with an existing id, insertOrThrow throws SQLException; the old row is then
     * deleted and the values inserted again. The call therefore acts as a replace, and a second
     * failure propagates.
     */
    public void Insert() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(this.id));
        contentValues.put(COLUMN_NEWSID, Integer.valueOf(this.newsid));
        contentValues.put("name", this.name);
        contentValues.put(COLUMN_SHAMSI, this.shamsi);
        contentValues.put(COLUMN_BODY, this.body);
        contentValues.put(COLUMN_DISLIKECOUNT, Integer.valueOf(this.dislikecount));
        contentValues.put(COLUMN_LIKECOUNT, Integer.valueOf(this.likecount));
        contentValues.put(COLUMN_Imgurl, this.Imgurl);
        contentValues.put("ParentID", Integer.valueOf(this.parentID));
        try {
            HomeActivity.sharedState.database.insertOrThrow(TABLE, null, contentValues);
        } catch (SQLException unused) {
            HomeActivity.sharedState.database.delete(TABLE, "id=?", new String[]{String.valueOf(this.id)});
            HomeActivity.sharedState.database.insertOrThrow(TABLE, null, contentValues);
        }
    }
}
