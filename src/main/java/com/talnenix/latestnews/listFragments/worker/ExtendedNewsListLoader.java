/*
 * Requests one page of a news list as soon as it is constructed and turns the reply into TblNews
 * rows. Each row is stored locally and flagged as read or liked. Rows that match the tail of the
 * previous page are dropped, and the rest go to the NewsListCallback. The request combines
 * constructor arguments with stored preferences, is retried up to three times, is mapped through
 * processResponse on the io scheduler, and is observed on the main thread by a LoaderObserver. If
 * mapping throws or the request fails, the list is rebuilt from the local database instead.
 */
package com.talnenix.latestnews.listFragments.worker;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import callbacks.NewsListCallback;

import com.talnenix.latestnews.db.DbUtility;
import com.talnenix.latestnews.db.TblLike;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.ListRequestParams;

import app.download.NewsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.network2.NewsApi;

public final class ExtendedNewsListLoader {
    private final NewsApi api;
    private String categoryId;
    private NewsListCallback view;
    /**
     * Becomes true only when the append argument equals 1; any other value leaves it false.
     */
    boolean appendMode = false;
    /**
     * Rows already on screen. When this is null or empty, processResponse skips nothing.
     */
    private ArrayList<TblNews> previousNews;
    private boolean forceRefresh = false;
    private String page = null;
    private String sortOrder = null;
    /**
     * Type 1 is the only value for which banners are prepended and the database fallback returns
     * rows.
     */
    private int listType = 1;
    private int pageSize = 0;
    Context context;
    /**
     * Collects the rows processResponse keeps and is itself handed back as the response's items
     * list.
     */
    private ArrayList results = new ArrayList();
    private String extra = null;
    private String token = null;

    /**
     * The constructor does all the work, from onLoadStarted to subscribing, so creating the object
     * starts the request. The page number is stored as its decimal string, for example 2 becomes
     * "2".
     */
    public ExtendedNewsListLoader(FragmentActivity fragmentActivity, NewsApi newsApi, NewsListCallback callback, String token, String categoryId, int listType, int page, String sortOrder, int append, String extra, ArrayList previousNews, int pageSize, boolean forceRefresh) {
        this.previousNews = previousNews;
        this.api = newsApi;
        this.view = callback;
        this.context = fragmentActivity;
        this.categoryId = categoryId;
        this.listType = listType;
        this.pageSize = pageSize;
        this.page = String.valueOf(page);
        if (append == 1) {
            this.appendMode = true;
        }
        this.sortOrder = sortOrder;
        this.extra = extra;
        this.token = token;
        this.forceRefresh = forceRefresh;
        // onLoadStarted fires synchronously, before any preference is read or the request is
        // built.
        this.view.onLoadStarted();
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        // forceRefresh changes only the haveBody flag, which is true when forcing and otherwise
        // the stored havebody preference (default false). firstLoad is true only when pageSize is
        // 1. An empty extra is sent as "0", and extra must not be null because equals is called on
        // it.
        ListRequestParams listRequestParams = !this.forceRefresh ? new ListRequestParams(this.categoryId, this.listType, sharedPreferences.getString("preference_cachenum", null), this.pageSize == 1, sharedPreferences.getBoolean("havebody", false), this.appendMode, this.token, this.page, this.sortOrder, this.extra.equals("") ? "0" : this.extra) : new ListRequestParams(this.categoryId, this.listType, sharedPreferences.getString("preference_cachenum", null), this.pageSize == 1, true, this.appendMode, this.token, this.page, this.sortOrder, this.extra.equals("") ? "0" : this.extra);
        // The endpoint path comes from the newsListPath preference (an empty string if unset), and
        // the last argument is always null.
        io.reactivex.rxjava3.core.Single<NewsListResponse> response = this.api.getNewsList(sharedPreferences.getString("newsListPath", ""), listRequestParams.getCategoryId(), listRequestParams.getListType(), listRequestParams.getCacheNum(), listRequestParams.getFirstLoad(), listRequestParams.getHaveBody(), listRequestParams.getAppend(), listRequestParams.getToken(), listRequestParams.getSortOrder(), listRequestParams.getFilter(), listRequestParams.getPage(), listRequestParams.getExtra(), listRequestParams.getKeyword(), null);
        int syncCounter = NewsUtils.syncCounter;
        // retry(3) resubscribes only the request, before map, up to three more times after an
        // error. That makes up to four attempts before the observer sees onFailure, and
        // processResponse runs once, on the first successful reply.
        io.reactivex.rxjava3.core.Single<NewsListResponse> retried = response.retry(3);
        io.reactivex.rxjava3.functions.Function<NewsListResponse, NewsListResponse> mapper = (io.reactivex.rxjava3.functions.Function<NewsListResponse, NewsListResponse>) this::processResponse;
        // subscribeOn places the request and the per-item database work in processResponse on an
        // io thread. observeOn moves the observer's callbacks to the main thread, where the
        // callback can touch views.
        retried.map(mapper).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoaderObserver(this));
    }

    /**
     * Builds the fallback response from stored rows, but only when listType is 1; any other type
     * yields an empty items list. categoryId picks the query: -1 uses GetAllNews, 0
     * GetIsBreakingNews, 43 GetMultimediaNews, 220 GetIsChosenNews, and anything else the rows of
     * that category. categoryId must parse as an int, or NumberFormatException is thrown. Banners
     * and ads stay null.
     */
    final NewsListResponse loadFromDatabase() {
        NewsListResponse newsListResponse = new NewsListResponse();
        TblNews tblNews = new TblNews();
        List<TblNews> arrayList = new ArrayList<>();
        switch (Integer.parseInt(this.categoryId)) {
            case -1:
                if (this.listType == 1) {
                    arrayList = tblNews.GetAllNews();
                    break;
                }
                break;
            case 0:
                if (this.listType == 1) {
                    arrayList = tblNews.GetIsBreakingNews();
                    break;
                }
                break;
            case 43:
                if (this.listType == 1) {
                    arrayList = tblNews.GetMultimediaNews();
                    break;
                }
                break;
            case 220:
                if (this.listType == 1) {
                    arrayList = tblNews.GetIsChosenNews();
                    break;
                }
                break;
            default:
                if (this.listType == 1) {
                    // The category is passed to GetNewsByCategory by setting the field on the
                    // query object before the call.
                    tblNews.category = Integer.parseInt(this.categoryId);
                    arrayList = tblNews.GetNewsByCategory();
                    break;
                }
                break;
        }
        newsListResponse.items = arrayList;
        return newsListResponse;
    }

    /**
     * Runs inside the Rx map on an io thread. A working list is built from an optional banner row
     * followed by one TblNews per server item, each converted through the two DbUtility helpers.
     * Every row is then flagged as read or liked and saved with InsertWitohutdelete(0) before the
     * duplicate check, so skipped rows are stored too. Any exception abandons this path and
     * returns loadFromDatabase instead.
     */
    protected final NewsListResponse processResponse(NewsListResponse newsListResponse) {
        try {
            ArrayList arrayList = new ArrayList();
            // The banner row is a synthetic TblNews with id -2 carrying the banners. It appears
            // only for listType 1 with a non-empty banner list, and it goes through the same read,
            // like and save steps as real rows.
            if (this.listType == 1 && newsListResponse.banners != null && newsListResponse.banners.size() > 0) {
                TblNews tblNews = new TblNews();
                tblNews.setBanners(newsListResponse.banners);
                tblNews.id = -2;
                arrayList.add(0, tblNews);
            }
            if (newsListResponse.getItems() != null) {
                for (int i = 0; i < newsListResponse.getItems().size(); i++) {
                    arrayList.add(DbUtility.SetNewsFromHashmap(this.categoryId, DbUtility.SetTableNewsFromHashmap(this.categoryId, newsListResponse.getItems().get(i)), String.valueOf(this.listType)));
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                TblNews news = (TblNews) it.next();
                // GetRead returns a string, and only the exact value "1" marks the row as read.
                if (TblNews.GetRead(String.valueOf(news.getId())).equals("1")) {
                    news.setIsBeforRead(1);
                }
                news.setBeforLike(new TblLike().Exists(news.getId()));
                news.InsertWitohutdelete(0);
                ArrayList<TblNews> previous = this.previousNews;
                if (previous != null && !previous.isEmpty()) {
                    // skip items already shown on the previous page
                    ArrayList<TblNews> previousList = this.previousNews;
                    // Only the last size / max(1, listType - 1) previous items are searched; for example
                    // 30 previous items with listType 4 gives 30 / 3 = 10, the last 10. Items
                    // match on id alone.
                    Iterator<TblNews> previousIterator = previousList.subList(previousList.size() - this.previousNews.size() / Math.max(1, this.listType - 1), this.previousNews.size()).iterator();
                    boolean found = false;
                    while (previousIterator.hasNext()) {
                        if (previousIterator.next().id == news.id) {
                            found = true;
                            break;
                        }
                    }
                    // A matching id leaves the row out of results, though it has already been
                    // saved above.
                    if (found) {
                        continue;
                    }
                }
                this.results.add(news);
            }
            // The items handed onward are the results field itself, not a copy.
            newsListResponse.items = this.results;
            return newsListResponse;
        } catch (Exception e) {
            return loadFromDatabase();
        }
    }

    /**
     * Exceptions thrown by the callback are caught and printed, so they stop here instead of
     * reaching the observer.
     */
    protected final void deliverResult(NewsListResponse newsListResponse) {
        try {
            this.view.onNewsLoaded(newsListResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
