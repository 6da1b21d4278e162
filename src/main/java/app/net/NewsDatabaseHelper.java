/*
 * Owns the app's local SQLite schema. The constructor opens dbLastNews at version 146, which makes
 * the platform run onCreate for a new file or onUpgrade for an older one before it returns.
 * onCreate builds every table. onUpgrade either rebuilds everything through resetDatabase or adds
 * columns and then calls recreateDatabaseWithoutNews. Both rebuild helpers drop tables and call
 * onCreate again, and the createNewsTable flag they set decides whether onCreate includes the news
 * table.
 */
package app.net;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.db.TblComment;
import com.talnenix.latestnews.db.TblNews;

public final class NewsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * onCreate reads this to decide whether to create news. It starts true, so the first creation
     * includes news, and each rebuild helper sets it before calling onCreate. The last value set
     * stays on the instance afterwards.
     */
    private boolean createNewsTable = true;
    /**
     * Public handle opened in the constructor and closed by close().
     */
    public SQLiteDatabase database;

    public NewsDatabaseHelper() {
        // AppContext.c must already be set, because it supplies the context here. Passing 146
        // means any stored version below it goes through onUpgrade on open.
        super(AppContext.c, "dbLastNews", null, 146);
        // getWritableDatabase opens or creates the file on the calling thread and runs onCreate or
        // onUpgrade within the call. Constructing this helper therefore does disk work and any
        // schema change synchronously.
        database = getWritableDatabase();
        // Write-ahead logging is enabled after the open, so readers can proceed while a write is
        // in progress.
        database.enableWriteAheadLogging();
    }

    @Override
    public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
        // Statements run in order. If one throws SQLException, the rest are skipped and the
        // exception is only printed. onCreate then returns normally and keeps whatever tables were
        // already made.
        try {
            paramSQLiteDatabase.execSQL("create table subject(id integer primary key , title text not null , imgUrl text ,img2Url text ,img3Url text ,orders integer ,xaxis integer ,yaxis integer ,tileorder integer ,isbannerstyle integer ,listtype integer ,IsFix integer ,defaultsubcategory integer ,link text );");
            // Skipped when recreateDatabaseWithoutNews has set createNewsTable to false. news is
            // the only table guarded this way.
            if (createNewsTable)
                paramSQLiteDatabase.execSQL("create table news(id integer primary key , subjectId integer not null , title text , publishDate text , publishTime text , img1Url text ,rowIndex integer ,body text ,url text ,astonished text ,pleased text ,indifferent text ,worried text ,sorry text ,commentNo integer ,imageNo integer ,visitNo integer ,IsHot integer ,IsOnTop integer ,abstract text ,resource text ,resTitle text ,IsBreakingNews integer , IsImportant integer ,CommenterName text ,CName text ,Like integer ,DisLike integer ,VF integer ,IsDastchin integer ,isvocal integer ,isvideo integer ,isadver integer ,isevent integer ,medialink text ,mmsize text ,mmtime text ,bookmarktime text ,isbookmark integer,ProfileID text ,ProfileImgUr text ,isAdsActive integer ,isdoc integer ,clickNo integer ,isImageReport integer ,isAlbum integer ,isbeforread integer);");
            paramSQLiteDatabase.execSQL("create table moods(newsid integer primary key , title text not null );");
            paramSQLiteDatabase.execSQL("create table votes(commentId integer primary key , likeIt integer , disLike integer  );");
            paramSQLiteDatabase.execSQL("create table Junk_Service(id integer primary key , subjectId integer not null , publishDate text , publishDateFa text , isBreakingNews integer , isImportant integer ,isHot integer );");
            paramSQLiteDatabase.execSQL("create table UserProfile(id integer primary key );");
            paramSQLiteDatabase.execSQL("create table postcategory(id integer primary key , title text not null , orders integer );");
            paramSQLiteDatabase.execSQL("create table comment(id integer primary key , newsid integer not null , name text , shamsi text , body text , imgurl text , dislikecount integer ,likecount integer ,ParentID integer );");
            paramSQLiteDatabase.execSQL("create table votesword(wordtId integer primary key , likeIt integer , disLike integer  );");
            paramSQLiteDatabase.execSQL("create table votepost(wordtId integer primary key , likeIt integer , disLike integer  );");
            paramSQLiteDatabase.execSQL("create table linkimages(Linkid text primary key , IdNews integer not null );");
            paramSQLiteDatabase.execSQL("create table OfflineTbl(cid integer primary key , number integer not null ,img integer not null ,checked integer not null);");
            paramSQLiteDatabase.execSQL("create table OfflineMain(cid integer primary key , checked integer not null);");
            paramSQLiteDatabase.execSQL("create table RecommendationTbl(HID integer primary key ,Type integer ,RW text);");
            paramSQLiteDatabase.execSQL("create table download(downId integer primary key );");
            paramSQLiteDatabase.execSQL("create table reports(commentId integer primary key , ReportIt integer  );");
            paramSQLiteDatabase.execSQL("create table tiles(id integer primary key , newsid integer , newsorder integer ,newsvisible integer );");
            paramSQLiteDatabase.execSQL("create table condidateVotes(condidateId integer primary key , likeIt integer , disLike integer  );");
            paramSQLiteDatabase.execSQL("create table tweetvotes(tweetId integer primary key , likeIt integer , disLike integer  );");
            // electionvotesitems has no primary key, so several rows may share one voteid.
            paramSQLiteDatabase.execSQL("create table electionvotesitems(voteid integer , title text , percent integer);");
            paramSQLiteDatabase.execSQL("create table electionvotes(id integer primary key , title text , publishDate text , publishTime text , resTitle text ,ExpireDate text , ExpireDateFa text ,IsChoosen integer ,ItemCount integer,SurveyLink text,IsSurveyLink integer);");
            paramSQLiteDatabase.execSQL("create table live(id integer primary key , title text , publishDate text , publishTime text , ExpireDate text , ExpireDateFa text ,IsExpired integer ,LiveLike integer ,LiveDislike integer);");
            paramSQLiteDatabase.execSQL("create table livedetail(id integer primary key , liveid integer , ExpertID integer , ExpertName text , ExpertPhoto text , TweetPhoto text ,TweetDate text ,TweetTime text ,TweetText text ,TweetLike integer ,TweetDislike integer ,TweetTypeID integer ,IsPhoto integer);");
            // One row per liveid, since liveid is the primary key.
            paramSQLiteDatabase.execSQL("create table livedetailposition(liveid integer primary key , mindex integer , listposition integer);");
            paramSQLiteDatabase.execSQL("create table liveVotes(liveId integer primary key , likeIt integer , disLike integer  );");
            paramSQLiteDatabase.execSQL("create table councilcategory(id integer primary key , title text not null , orders integer );");
            paramSQLiteDatabase.execSQL("create table votecouncil(wordtId integer primary key , likeIt integer , disLike integer  );");
            paramSQLiteDatabase.execSQL("create table like(newsid integer primary key ,timestamp text);");
            paramSQLiteDatabase.execSQL("create table poll(id integer primary key , title string , bookmarkHashedDate string , allParticipants string , remainTimeToExpire string , expireDate string , isExpire boolean , isbookmark integer,tileId integer,isParticipate boolean );");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Runs first on every upgrade, before any schema change and whichever path follows, and
        // removes the preference_whatsnew key. commit writes it synchronously, so the key is gone
        // even if the upgrade then fails.
        AppContext.c.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE).edit().remove("preference_whatsnew").commit();
        try {
            // This helper only ever opens with version 146, and the platform calls onUpgrade only
            // when the stored version is lower, so upgrades through it take this branch. For
            // example, from 140 every table is dropped and rebuilt empty, news included, and the
            // method returns.
            if (oldVersion < 146) {
                resetDatabase(sqLiteDatabase);
                return;
            }
            if (oldVersion < 145) {
                resetDatabase(sqLiteDatabase);
                return;
            }
            if (oldVersion < 132) {
                sqLiteDatabase.execSQL(TblNews.AddNewColumn("news", "isAdsActive", "integer"));
                sqLiteDatabase.execSQL(TblNews.AddNewColumn("news", "ProfileImgUr", "integer"));
                sqLiteDatabase.execSQL(TblNews.AddNewColumn("news", "ProfileID", "integer"));
            }
            if (oldVersion < 134)
                sqLiteDatabase.execSQL(TblNews.AddNewColumn("news", "isdoc", "integer"));

            if (oldVersion < 135) {
                sqLiteDatabase.execSQL(TblComment.AddNewColumn("comment", "ParentID", "integer"));
                sqLiteDatabase.execSQL(TblComment.AddNewColumn("subject", "IsFix", "integer"));
            }

            if (oldVersion < 137) {
                sqLiteDatabase.execSQL(TblNews.AddNewColumn("news", "clickNo", "integer"));
                sqLiteDatabase.execSQL(TblNews.AddNewColumn("news", "isImageReport", "integer"));
                sqLiteDatabase.execSQL(TblNews.AddNewColumn("news", "isAlbum", "integer"));

            }

            if (oldVersion < 138)
                sqLiteDatabase.execSQL(TblComment.AddNewColumn("subject", "link", "text"));

            if (oldVersion < 141)
                sqLiteDatabase.execSQL(TblNews.AddNewColumn("news", "isbeforread", "integer"));

            recreateDatabaseWithoutNews(sqLiteDatabase);

        } catch (Exception e) {
            e.printStackTrace();
            resetDatabase(sqLiteDatabase);
        }
    }

    /**
     * Drops every table onCreate creates, plus bookmark, which onCreate never makes. IF EXISTS
     * keeps absent tables from failing the drop. Setting createNewsTable to true before onCreate
     * brings news back with the rest.
     */
    private void resetDatabase(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS news");
        database.execSQL("DROP TABLE IF EXISTS subject");
        database.execSQL("DROP TABLE IF EXISTS moods");
        database.execSQL("DROP TABLE IF EXISTS votes");
        database.execSQL("DROP TABLE IF EXISTS Junk_Service");
        database.execSQL("DROP TABLE IF EXISTS UserProfile");
        database.execSQL("DROP TABLE IF EXISTS postcategory");
        database.execSQL("DROP TABLE IF EXISTS comment");
        database.execSQL("DROP TABLE IF EXISTS votesword");
        database.execSQL("DROP TABLE IF EXISTS votepost");
        database.execSQL("DROP TABLE IF EXISTS bookmark");
        database.execSQL("DROP TABLE IF EXISTS linkimages");
        database.execSQL("DROP TABLE IF EXISTS OfflineTbl");
        database.execSQL("DROP TABLE IF EXISTS OfflineMain");
        database.execSQL("DROP TABLE IF EXISTS RecommendationTbl");
        database.execSQL("DROP TABLE IF EXISTS download");
        database.execSQL("DROP TABLE IF EXISTS reports");
        database.execSQL("DROP TABLE IF EXISTS tiles");
        database.execSQL("DROP TABLE IF EXISTS condidateVotes");
        database.execSQL("DROP TABLE IF EXISTS tweetvotes");
        database.execSQL("DROP TABLE IF EXISTS electionvotesitems");
        database.execSQL("DROP TABLE IF EXISTS electionvotes");
        database.execSQL("DROP TABLE IF EXISTS live");
        database.execSQL("DROP TABLE IF EXISTS livedetail");
        database.execSQL("DROP TABLE IF EXISTS livedetailposition");
        database.execSQL("DROP TABLE IF EXISTS liveVotes");
        database.execSQL("DROP TABLE IF EXISTS councilcategory");
        database.execSQL("DROP TABLE IF EXISTS votecouncil");
        database.execSQL("DROP TABLE IF EXISTS like");
        database.execSQL("DROP TABLE IF EXISTS poll");
        createNewsTable = true;
        onCreate(database);
    }

    /**
     * Drops the same list as resetDatabase, news included, but rebuilds with createNewsTable
     * false. Afterwards every other table is back and empty, while news and its rows are gone.
     */
    private void recreateDatabaseWithoutNews(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS news");
        database.execSQL("DROP TABLE IF EXISTS subject");
        database.execSQL("DROP TABLE IF EXISTS moods");
        database.execSQL("DROP TABLE IF EXISTS votes");
        database.execSQL("DROP TABLE IF EXISTS Junk_Service");
        database.execSQL("DROP TABLE IF EXISTS UserProfile");
        database.execSQL("DROP TABLE IF EXISTS postcategory");
        database.execSQL("DROP TABLE IF EXISTS comment");
        database.execSQL("DROP TABLE IF EXISTS votesword");
        database.execSQL("DROP TABLE IF EXISTS votepost");
        database.execSQL("DROP TABLE IF EXISTS bookmark");
        database.execSQL("DROP TABLE IF EXISTS linkimages");
        database.execSQL("DROP TABLE IF EXISTS OfflineTbl");
        database.execSQL("DROP TABLE IF EXISTS OfflineMain");
        database.execSQL("DROP TABLE IF EXISTS RecommendationTbl");
        database.execSQL("DROP TABLE IF EXISTS download");
        database.execSQL("DROP TABLE IF EXISTS reports");
        database.execSQL("DROP TABLE IF EXISTS tiles");
        database.execSQL("DROP TABLE IF EXISTS condidateVotes");
        database.execSQL("DROP TABLE IF EXISTS tweetvotes");
        database.execSQL("DROP TABLE IF EXISTS electionvotesitems");
        database.execSQL("DROP TABLE IF EXISTS electionvotes");
        database.execSQL("DROP TABLE IF EXISTS live");
        database.execSQL("DROP TABLE IF EXISTS livedetail");
        database.execSQL("DROP TABLE IF EXISTS livedetailposition");
        database.execSQL("DROP TABLE IF EXISTS liveVotes");
        database.execSQL("DROP TABLE IF EXISTS councilcategory");
        database.execSQL("DROP TABLE IF EXISTS votecouncil");
        database.execSQL("DROP TABLE IF EXISTS like");
        database.execSQL("DROP TABLE IF EXISTS poll");
        createNewsTable = false;
        onCreate(database);
    }

    @Override
    public final void close() {
        database.close();
    }
}
