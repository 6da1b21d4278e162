/*
 * Maps survey entries in the electionvotes SQLite table to and from public fields, using the
 * database in HomeActivity.sharedState. Reads go through the Rows projection and SetNewsTbl, which
 * turn each row into a new object. InsertWitohutdelete adds a row or, when its id already exists,
 * updates that row in place.
 */
package com.talnenix.latestnews.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.talnenix.latestnews.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class TblElectionVotes {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PUBLISH = "publishDate";
    public static final String COLUMN_PUBLISHTIME = "publishTime";
    public static final String COLUMN_RESOURCE_Title = "resTitle";
    public static final String COLUMN_TITLE = "title";
    /**
     * id is the primary key and every other column may be null. IsChoosen, ItemCount and
     * IsSurveyLink are integers; the rest are text.
     */
    public static final String CREATE_TABLE = "create table electionvotes(id integer primary key , title text , publishDate text , publishTime text , resTitle text ,ExpireDate text , ExpireDateFa text ,IsChoosen integer ,ItemCount integer,SurveyLink text,IsSurveyLink integer);";
    public static final String Column_ExpireDate = "ExpireDate";
    public static final String Column_ExpireDateFa = "ExpireDateFa";
    public static final String Column_IsChoosen = "IsChoosen";
    public static final String Column_IsSurveyLink = "IsSurveyLink";
    public static final String Column_ItemCount = "ItemCount";
    public static final String Column_SurveyLink = "SurveyLink";
    public static final String TABLE = "electionvotes";
    /**
     * SetNewsTbl's indexes 0 to 10 depend on this column order, so adding or moving a name means
     * changing both.
     */
    private static final String[] Rows = {"id", COLUMN_TITLE, COLUMN_PUBLISH, COLUMN_PUBLISHTIME, COLUMN_RESOURCE_Title, Column_ExpireDate, Column_ExpireDateFa, Column_IsChoosen, Column_ItemCount, Column_SurveyLink, Column_IsSurveyLink};
    public int IsSurveyLink;
    public String SurveyLink;
    public String expireDate;
    public String expireDateFa;
    public int id;
    public int isChoosen;
    public int itemCount;
    public String publish;
    public String publishTime;
    public String resTitle;
    public String title;

    /**
     * Builds the SQL text without running it. For example, AddNewColumn("electionvotes", "x",
     * "text") gives ALTER TABLE electionvotes ADD COLUMN x text.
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

    /**
     * Reads the cursor's current row by position, so the cursor must come from a query that uses
     * Rows. It never moves the cursor.
     */
    private TblElectionVotes SetNewsTbl(Cursor cursor) {
        TblElectionVotes tblElectionVotes = new TblElectionVotes();
        tblElectionVotes.id = cursor.getInt(0);
        tblElectionVotes.title = cursor.getString(1);
        tblElectionVotes.publish = cursor.getString(2);
        tblElectionVotes.publishTime = cursor.getString(3);
        tblElectionVotes.resTitle = cursor.getString(4);
        tblElectionVotes.expireDate = cursor.getString(5);
        tblElectionVotes.expireDateFa = cursor.getString(6);
        tblElectionVotes.isChoosen = cursor.getInt(7);
        tblElectionVotes.itemCount = cursor.getInt(8);
        tblElectionVotes.SurveyLink = cursor.getString(9);
        tblElectionVotes.IsSurveyLink = cursor.getInt(10);
        return tblElectionVotes;
    }

    /**
     * Returns all rows sorted by publishDate in descending order, compared as text because the
     * column is text. Any exception is printed, and the rows gathered so far are returned,
     * possibly none.
     */
    public List<TblElectionVotes> GetNewsByCategoryDate() {
        ArrayList arrayList = new ArrayList();
        try {
            Cursor query = HomeActivity.sharedState.database.query(TABLE, Rows, null, null, null, null, "publishDate DESC");
            if (query.moveToFirst()) {
                while (!query.isAfterLast()) {
                    arrayList.add(SetNewsTbl(query));
                    query.moveToNext();
                }
            }
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * A failed insert, such as one with an existing id, becomes an update of that row with every
     * field, so the row keeps its id and is overwritten in place rather than deleted and
     * reinserted.
     */
    public void InsertWitohutdelete() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(this.id));
        contentValues.put(COLUMN_TITLE, this.title);
        contentValues.put(COLUMN_PUBLISH, this.publish);
        contentValues.put(COLUMN_PUBLISHTIME, this.publishTime);
        contentValues.put(COLUMN_RESOURCE_Title, this.resTitle);
        contentValues.put(Column_ExpireDate, this.expireDate);
        contentValues.put(Column_ExpireDateFa, this.expireDateFa);
        contentValues.put(Column_IsChoosen, Integer.valueOf(this.isChoosen));
        contentValues.put(Column_ItemCount, Integer.valueOf(this.itemCount));
        contentValues.put(Column_SurveyLink, this.SurveyLink);
        contentValues.put(Column_IsSurveyLink, Integer.valueOf(this.IsSurveyLink));
        try {
            HomeActivity.sharedState.database.insertOrThrow(TABLE, null, contentValues);
        } catch (SQLException unused) {
            HomeActivity.sharedState.database.update(TABLE, contentValues, "id=?", new String[]{String.valueOf(this.id)});
        }
    }
}
