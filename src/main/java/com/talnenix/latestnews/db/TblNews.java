/*
 * Stores news items in the local news table and reads them back. Writes go through toValues, which
 * maps fields onto column names: thumb becomes img1Url, category becomes subjectId, and isChosen
 * becomes IsDastchin. Reads go through select, which fetches COLUMNS in a fixed order, builds each
 * item with fromCursor, and fills isBeforLike by asking TblLike once per row. Inserts fall back to
 * updates when the id is already stored, and bookmarked rows survive DeleteDateBefore. Static
 * helpers build an ALTER TABLE statement and the share text of a poll.
 */
package com.talnenix.latestnews.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.listFragments.AdTileModel;
import com.talnenix.latestnews.poll.model.PollsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Row model for the news table, keyed by id, and the news item the list and detail requests
 * return. Every method uses HomeActivity.sharedState.database, which must be open before any call.
 * isofflinevisited is kept in the VF column: 10 marks a visit made offline that is not yet sent.
 */
public class TblNews implements java.io.Serializable {
    public static final String COLUMN_BODY = "body";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ISBOOKMARK = "isbookmark";
    public static final String COLUMN_ISBEFORREAD = "isbeforread";
    public static final String COLUMN_SUBJECTID = "subjectId";
    public static final String COLUMN_VF = "VF";
    public static final String TABLE = "news";

    public int id;
    public int category;
    public String categoryTitle;
    public String title;
    public String body;
    public String url;
    public String thumb;
    public String publishDate;
    public String publishDateFa;
    public String publishTime;
    public int resourceId;
    public String resourceTitle;
    public String resourceImage;
    public String profileId;
    public String profileImage;
    public String name;
    public int commentCount;
    public int likeCount;
    public int visitCount;
    public int isBreakingNews;
    public int isImportant;
    public int isChosen;
    public int isVocal;
    public int isImageReport;
    public boolean isVideoStream;
    public String streamUrl;
    public int isbookmark;
    public String BookmarkDate;
    public int isofflinevisited;
    /**
     * 1 when the item was read before; this is the value GetRead reports as "1".
     */
    public int isbeforread;
    /**
     * Not a column of the news table; select fills it from TblLike for each item it reads.
     */
    public boolean isBeforLike;
    public int tileId;
    /**
     * Not stored in the table; DbUtility sets it from the type its caller passes.
     */
    public int listType;
    public String adLink;
    /**
     * Neither the ad fields nor the poll are in toValues, so an item read back from the table has
     * them at their defaults.
     */
    public String adPlacementId;
    public int adHeight;
    public boolean adJsIsOn;
    public PollsModel.Poll poll;
    /**
     * Set only through setBanners; it is neither written to the table nor carried through
     * DbUtility's map.
     */
    private List<AdTileModel> banners;

    /**
     * Parts are joined as given, with no quoting, like TblComment.AddNewColumn.
     */
    public static String AddNewColumn(String table, String column, String type) {
        // Example: AddNewColumn("news", "VF", "INTEGER") gives "ALTER TABLE news ADD COLUMN VF
        // INTEGER".
        return "ALTER TABLE " + table + " ADD COLUMN " + column + " " + type;
    }

    /**
     * "1" when the stored row of this id was read before, "0" when it was not or no row exists.
     */
    public static String GetRead(String id) {
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{COLUMN_ISBEFORREAD}, "id=?", new String[]{id}, null, null, null);
        String read = "0";
        // Any stored value other than 1 gives "0", just like a missing row.
        if (query.moveToFirst() && query.getInt(0) == 1) {
            read = "1";
        }
        query.close();
        return read;
    }

    /**
     * The share text of a poll item: the title, then each question's options, then the link.
     */
    public static String makeStringPollShare(TblNews news) {
        StringBuilder sb = new StringBuilder();
        PollsModel.Poll poll = news.poll;
        // The poll's own title wins over the item title; when both are null, the text starts
        // directly with the options.
        String title = poll != null && poll.getTitle() != null ? poll.getTitle() : news.title;
        if (title != null) {
            sb.append(title);
        }
        if (poll != null && poll.getQuestions() != null) {
            for (PollsModel.Question question : poll.getQuestions()) {
                // Questions without options add nothing. Each option goes on its own line after "-
                // ". Example: a title Q, options Yes and No, and url U give "Q\n- Yes\n- No\nU".
                if (question.getOptions() == null) {
                    continue;
                }
                for (PollsModel.Option2 option : question.getOptions()) {
                    sb.append("\n- ").append(option.getTitle());
                }
            }
        }
        if (news.url != null) {
            sb.append("\n").append(news.url);
        }
        return sb.toString();
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getBody() {
        return this.body;
    }

    /**
     * Returns the same value as getBody.
     */
    public String getbody() {
        return this.body;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Returns category, which is the value toValues stores in the subjectId column.
     */
    public int getSubjectid() {
        return this.category;
    }

    public String getCategory() {
        return String.valueOf(this.category);
    }

    public String getPublishDateFa() {
        return this.publishDateFa;
    }

    /**
     * The date and, when known, the time of publication.
     */
    public String getpublishtimeDate() {
        // Prefers publishDateFa and falls back to publishDate. With date D and time T the result
        // is "D T"; with an empty time it is just D.
        String date = this.publishDateFa != null ? this.publishDateFa : this.publishDate;
        if (this.publishTime == null || this.publishTime.isEmpty()) {
            return date;
        }
        return date + " " + this.publishTime;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public String getLikeCountStr() {
        return String.valueOf(this.likeCount);
    }

    public String getCommentCountStr() {
        return String.valueOf(this.commentCount);
    }

    public List<AdTileModel> getBanners() {
        return this.banners;
    }

    public void setBanners(List<AdTileModel> banners) {
        this.banners = banners;
    }

    public void setIsBeforRead(int isBeforRead) {
        this.isbeforread = isBeforRead;
    }

    public void setBeforLike(boolean beforLike) {
        this.isBeforLike = beforLike;
    }

    /**
     * Maps fields onto the table's column names. When withBookmark is false, isbookmark and
     * bookmarktime are left out, so an update keeps the stored values.
     */
    private ContentValues toValues(boolean withBookmark) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_ID, Integer.valueOf(this.id));
        contentValues.put(COLUMN_SUBJECTID, Integer.valueOf(this.category));
        contentValues.put("title", this.title);
        contentValues.put("publishDate", this.publishDate);
        contentValues.put("publishTime", this.publishTime);
        contentValues.put("img1Url", this.thumb);
        contentValues.put(COLUMN_BODY, this.body);
        contentValues.put("url", this.url);
        contentValues.put("commentNo", Integer.valueOf(this.commentCount));
        contentValues.put("visitNo", Integer.valueOf(this.visitCount));
        // resourceId is stored as text, and fromCursor reads it back with getInt.
        contentValues.put("resource", String.valueOf(this.resourceId));
        contentValues.put("resTitle", this.resourceTitle);
        contentValues.put("IsBreakingNews", Integer.valueOf(this.isBreakingNews));
        contentValues.put("IsImportant", Integer.valueOf(this.isImportant));
        contentValues.put("CName", this.name);
        contentValues.put("Like", Integer.valueOf(this.likeCount));
        contentValues.put(COLUMN_VF, Integer.valueOf(this.isofflinevisited));
        contentValues.put("IsDastchin", Integer.valueOf(this.isChosen));
        contentValues.put("isvocal", Integer.valueOf(this.isVocal));
        // The boolean is stored as 1 or 0; fromCursor treats only 1 as true.
        contentValues.put("isvideo", Integer.valueOf(this.isVideoStream ? 1 : 0));
        contentValues.put("medialink", this.streamUrl);
        contentValues.put("ProfileID", this.profileId);
        contentValues.put("ProfileImgUr", this.profileImage);
        contentValues.put(COLUMN_ISBEFORREAD, Integer.valueOf(this.isbeforread));
        if (withBookmark) {
            contentValues.put(COLUMN_ISBOOKMARK, Integer.valueOf(this.isbookmark));
            contentValues.put("bookmarktime", this.BookmarkDate);
        }
        return contentValues;
    }

    /**
     * Inserts this item; when its id is already stored the row is updated in place instead of
     * being deleted. withBookmark 1 also writes the bookmark state; 0 keeps the stored one.
     */
    public void InsertWitohutdelete(int withBookmark) {
        try {
            // The first insert of an id always writes the bookmark columns. When the insert throws
            // SQLException, for example because the id is already stored, the row is updated
            // instead. Example: InsertWitohutdelete(0) for a stored, bookmarked id updates the row
            // without the bookmark columns, so it stays bookmarked.
            HomeActivity.sharedState.database.insertOrThrow(TABLE, null, toValues(true));
        } catch (SQLException unused) {
            HomeActivity.sharedState.database.update(TABLE, toValues(withBookmark == 1), "id=?", new String[]{String.valueOf(this.id)});
        }
    }

    /**
     * Writes this item's visit flag (isofflinevisited) to its row.
     */
    public void Update_Visit() {
        ContentValues contentValues = new ContentValues();
        // Only VF changes. When no row has this id, the update matches nothing and nothing is
        // written.
        contentValues.put(COLUMN_VF, Integer.valueOf(this.isofflinevisited));
        HomeActivity.sharedState.database.update(TABLE, contentValues, "id=?", new String[]{String.valueOf(this.id)});
    }

    /**
     * Ids of the items visited offline (VF 10) whose visit is not yet sent.
     */
    public List<Integer> GetNotVisitedNews() {
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{COLUMN_ID}, "VF=?", new String[]{"10"}, null, null, null);
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                ids.add(Integer.valueOf(query.getInt(0)));
                query.moveToNext();
            }
        }
        query.close();
        return ids;
    }

    /**
     * True when the row with this id is stored as bookmarked.
     */
    public boolean find(String id) {
        // The id is a bound argument, while the bookmark test is fixed to 1, so a row with any
        // other isbookmark value is not found.
        Cursor query = HomeActivity.sharedState.database.query(TABLE, new String[]{COLUMN_ID}, "id=? and isbookmark=1", new String[]{id}, null, null, null);
        boolean found = query.moveToFirst();
        query.close();
        return found;
    }

    /**
     * Stores this item's bookmark state (isbookmark, with the current time) on row newsId, and the
     * body when one is given. The row is inserted first when it is not stored yet. Returns the
     * bookmark time written.
     */
    public String UpdateBookmark(int newsId, String body) {
        // Overwrites this.id, this.body (when body is non-null) and BookmarkDate. isbookmark is
        // not set here: the caller sets it first, and 0 un-bookmarks the row.
        this.id = newsId;
        if (body != null) {
            this.body = body;
        }
        this.BookmarkDate = String.valueOf(System.currentTimeMillis());
        // A count of 0 means no row yet, so the full item is inserted, bookmark columns included,
        // through InsertWitohutdelete(1).
        if (DatabaseUtils.queryNumEntries(HomeActivity.sharedState.database, TABLE, "id=?", new String[]{String.valueOf(newsId)}) == 0) {
            InsertWitohutdelete(1);
            return this.BookmarkDate;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_ISBOOKMARK, Integer.valueOf(this.isbookmark));
        contentValues.put("bookmarktime", this.BookmarkDate);
        // A null body leaves the stored body as it is.
        if (body != null) {
            contentValues.put(COLUMN_BODY, body);
        }
        HomeActivity.sharedState.database.update(TABLE, contentValues, "id=?", new String[]{String.valueOf(newsId)});
        return this.BookmarkDate;
    }

    public int getlastid() {
        // An aggregate query returns one row even on an empty table, so moveToFirst succeeds
        // whenever the query runs.
        Cursor query = HomeActivity.sharedState.database.rawQuery("select max(id) from news", null);
        int lastId = 0;
        if (query.moveToFirst()) {
            lastId = query.getInt(0);
        }
        query.close();
        return lastId;
    }

    /**
     * Deletes the items older than id (lower ids), bookmarked ones excepted.
     */
    public void DeleteDateBefore(String id) {
        // The "is null" test is needed because in SQL NULL<>1 is not true. Without it, rows whose
        // isbookmark was never set would be kept instead of deleted.
        HomeActivity.sharedState.database.delete(TABLE, "id<? and (isbookmark is null or isbookmark<>1)", new String[]{id});
    }

    /**
     * Column order must match the indexes in fromCursor. A new column is appended here and read at
     * the next index.
     */
    private static final String[] COLUMNS = {COLUMN_ID, COLUMN_SUBJECTID, "title", "publishDate", "publishTime", "img1Url", COLUMN_BODY, "url", "commentNo", "visitNo", "resource", "resTitle", "IsBreakingNews", "IsImportant", "CName", "Like", COLUMN_VF, "IsDastchin", "isvocal", "isvideo", "medialink", COLUMN_ISBOOKMARK, "bookmarktime", "ProfileID", "ProfileImgUr", COLUMN_ISBEFORREAD};

    private static TblNews fromCursor(Cursor query) {
        TblNews news = new TblNews();
        news.id = query.getInt(0);
        news.category = query.getInt(1);
        news.title = query.getString(2);
        news.publishDate = query.getString(3);
        // publishDateFa has no column, so it is set to the stored publishDate; getpublishtimeDate
        // then has a date for items read from the table.
        news.publishDateFa = news.publishDate;
        news.publishTime = query.getString(4);
        news.thumb = query.getString(5);
        news.body = query.getString(6);
        news.url = query.getString(7);
        news.commentCount = query.getInt(8);
        news.visitCount = query.getInt(9);
        news.resourceId = query.getInt(10);
        news.resourceTitle = query.getString(11);
        news.isBreakingNews = query.getInt(12);
        news.isImportant = query.getInt(13);
        news.name = query.getString(14);
        news.likeCount = query.getInt(15);
        news.isofflinevisited = query.getInt(16);
        news.isChosen = query.getInt(17);
        news.isVocal = query.getInt(18);
        news.isVideoStream = query.getInt(19) == 1;
        news.streamUrl = query.getString(20);
        news.isbookmark = query.getInt(21);
        news.BookmarkDate = query.getString(22);
        news.profileId = query.getString(23);
        news.profileImage = query.getString(24);
        news.isbeforread = query.getInt(25);
        return news;
    }

    private static List<TblNews> select(String selection, String[] args) {
        ArrayList<TblNews> list = new ArrayList<>();
        // Every list comes back sorted by id in descending order, so the highest id is first.
        Cursor query = HomeActivity.sharedState.database.query(TABLE, COLUMNS, selection, args, null, null, "id desc");
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                TblNews news = fromCursor(query);
                // Each item read costs one extra TblLike query, so a list of n items issues n more
                // queries.
                news.isBeforLike = new TblLike().Exists(news.id);
                list.add(news);
                query.moveToNext();
            }
        }
        query.close();
        return list;
    }

    /**
     * The stored row of this.id, or an item with only the id set when none is stored.
     */
    public TblNews GetNewsById() {
        List<TblNews> list = select("id=?", new String[]{String.valueOf(this.id)});
        // When no row exists, the object returned is this itself, with whatever fields it already
        // had.
        return list.isEmpty() ? this : list.get(0);
    }

    /**
     * The bookmarked items, newest first; with a category above 0 only that category's.
     */
    public List<TblNews> GetBookmarkedNews(int category) {
        // A category of 0 or below means the bookmarks of all categories.
        if (category > 0) {
            return select(COLUMN_ISBOOKMARK + "=? and " + COLUMN_SUBJECTID + "=?", new String[]{"1", String.valueOf(category)});
        }
        return select(COLUMN_ISBOOKMARK + "=?", new String[]{"1"});
    }

    public List<TblNews> GetAllNews() {
        return select(null, null);
    }

    public List<TblNews> GetIsBreakingNews() {
        return select("IsBreakingNews=?", new String[]{"1"});
    }

    public List<TblNews> GetNewsByCategory() {
        // Filters on this.category, so the category must be set on this instance before the call.
        return select("subjectId=?", new String[]{String.valueOf(this.category)});
    }

    public List<TblNews> GetMultimediaNews() {
        // Matches items stored as video, vocal, or both.
        return select("isvideo=? or isvocal=?", new String[]{"1", "1"});
    }

    public List<TblNews> GetIsChosenNews() {
        return select("IsDastchin=?", new String[]{"1"});
    }
}
