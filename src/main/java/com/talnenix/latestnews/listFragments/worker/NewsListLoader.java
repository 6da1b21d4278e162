/*
 * Simpler page loader than ExtendedNewsListLoader. On construction it requests one page for a
 * category and type, converts and stores each item, marks read and liked state, and delivers every
 * row through the NewsListCallback with no previous-page filtering. firstLoad and append are sent
 * as false, haveBody defaults to true, extra is "0", and token, sort, filter and keyword are null.
 * A NewsWorkerObserver built with the activity receives the outcome. Request failures and mapping
 * errors both fall back to rows read from the database.
 */
package com.talnenix.latestnews.listFragments.worker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import callbacks.NewsListCallback;

import com.talnenix.latestnews.db.DbUtility;
import com.talnenix.latestnews.db.TblLike;
import com.talnenix.latestnews.db.TblNews;

import app.download.NewsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.network2.NewsApi;

public final class NewsListLoader {
    /**
     * Receives every processed row and is handed back as the response's items list.
     */
    private ArrayList cachedNews = new ArrayList();
    private NewsListCallback view;
    private final NewsApi api;
    Context context;
    private String categoryId;
    private int type;
    private String page;

    public NewsListLoader(FragmentActivity fragmentActivity, NewsApi newsApi, NewsListCallback callback, String categoryId, int type, int page) {
        this.view = callback;
        this.api = newsApi;
        this.context = fragmentActivity;
        this.categoryId = categoryId;
        this.type = type;
        this.page = String.valueOf(page);
        // onLoadStarted fires synchronously, before the request is built or subscribed.
        this.view.onLoadStarted();
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("newsListPath", "");
        // Here the havebody preference defaults to true, while ExtendedNewsListLoader defaults it
        // to false.
        io.reactivex.rxjava3.core.Single response = this.api.getNewsList(string, this.categoryId, this.type, sharedPreferences.getString("preference_cachenum", null), Boolean.FALSE, sharedPreferences.getBoolean("havebody", true), Boolean.FALSE, null, null, null, this.page, "0", null, null);
        io.reactivex.rxjava3.functions.Function mapper = (io.reactivex.rxjava3.functions.Function<NewsListResponse, NewsListResponse>) this::processResponse;
        // The mapping runs on an io thread and delivery happens on the main thread, matching the
        // extended loader.
        io.reactivex.rxjava3.core.Single request = ((io.reactivex.rxjava3.core.Single<NewsListResponse>) response).map(mapper).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
        int syncCounter = NewsUtils.syncCounter;
        // Here retry(3) wraps the whole chain, so a request error resubscribes request, mapping
        // and threading together, up to four attempts in all. The context is cast to Activity for
        // the observer, which the FragmentActivity argument always satisfies.
        request.retry(3).subscribe(new NewsWorkerObserver(this, (Activity) this.context));
    }

    /**
     * Same fallback as the extended loader but with fewer special ids. Only -1 and 0 have their
     * own queries, and every other id, 43 and 220 included, is read as a plain category. Only type
     * 1 yields rows; other types return an empty list, and categoryId must parse as an int.
     */
    final NewsListResponse loadFromDatabase() {
        NewsListResponse newsListResponse = new NewsListResponse();
        TblNews tblNews = new TblNews();
        List<TblNews> arrayList = new ArrayList<>();
        switch (Integer.parseInt(this.categoryId)) {
            case -1:
                if (this.type == 1) {
                    arrayList = tblNews.GetAllNews();
                    break;
                }
                break;
            case 0:
                if (this.type == 1) {
                    arrayList = tblNews.GetIsBreakingNews();
                    break;
                }
                break;
            default:
                if (this.type == 1) {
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
     * Same conversion as ExtendedNewsListLoader.processResponse without skipping rows already
     * shown. Every row, including the banner row with id -2, is flagged, saved with
     * InsertWitohutdelete(0) and kept. Any exception returns the database fallback instead.
     */
    protected final NewsListResponse processResponse(NewsListResponse newsListResponse) {
        try {
            ArrayList arrayList = new ArrayList();
            if (this.type == 1 && newsListResponse.banners != null && newsListResponse.banners.size() > 0) {
                TblNews tblNews = new TblNews();
                tblNews.setBanners(newsListResponse.banners);
                tblNews.id = -2;
                arrayList.add(0, tblNews);
            }
            if (newsListResponse.getItems() != null) {
                for (int i = 0; i < newsListResponse.getItems().size(); i++) {
                    arrayList.add(DbUtility.SetNewsFromHashmap(this.categoryId, DbUtility.SetTableNewsFromHashmap(this.categoryId, newsListResponse.getItems().get(i)), String.valueOf(this.type)));
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                TblNews news = (TblNews) it.next();
                // Only the exact string "1" from GetRead marks the row as read.
                if (TblNews.GetRead(String.valueOf(news.getId())).equals("1")) {
                    news.setIsBeforRead(1);
                }
                news.setBeforLike(new TblLike().Exists(news.getId()));
                news.InsertWitohutdelete(0);
                this.cachedNews.add(news);
            }
            newsListResponse.items = this.cachedNews;
            return newsListResponse;
        } catch (Exception e) {
            return loadFromDatabase();
        }
    }

    /**
     * Callback exceptions are caught and printed, so they do not propagate into the observer.
     */
    protected final void deliverResult(NewsListResponse newsListResponse) {
        try {
            this.view.onNewsLoaded(newsListResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
