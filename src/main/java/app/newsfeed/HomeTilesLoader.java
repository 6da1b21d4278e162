/*
 * Loads the home screen tiles from the API, arranges them against the saved order and visibility,
 * packs them into the grid, saves them to the subject table, and hands them to the activity. The
 * constructor sets up the loading views and starts the request at once. persistTiles runs on an IO
 * thread inside the Rx map step, and TileListObserver calls showTiles back on the main thread. An
 * empty API result or a failed request falls back to buildTilesFromDb, and an empty table ends on
 * the error page.
 */
package app.newsfeed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.AnalyticsTracker;

import app.download.GridLayoutPacker;
import app.download.NewsUtils;
import app.network2.NewsApi;

import com.talnenix.akharinkhabar.R;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.db.TblSubject;
import com.talnenix.latestnews.db.TblTiles;
import com.talnenix.latestnews.home.TileItem;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;


import java.util.ArrayList;
import java.util.List;

// ══════════════════════════════════════════════════
//  Home screen tiles loader
// ══════════════════════════════════════════════════
public final class HomeTilesLoader {

    Activity activity;
    private final NewsApi source;
    private RecyclerView recyclerView;
    private LinearLayout progressBar;
    private View errorPage;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * When true, the recycler is hidden while loading and shown again only when a non-null result
     * arrives.
     */
    private boolean showRecycler = false;

    /**
     * The activity passed in must implement this, because showTiles casts the activity to it
     * without checking.
     */
    public interface TilesCallback {
        void onTilesLoaded(List<TileItem> tiles);
    }

    /**
     * Load tiles and hand them to the caller via TilesCallback.
     */
    public HomeTilesLoader(Activity activity, NewsApi source, RecyclerView recyclerView, boolean showRecycler) {
        this.activity = activity;
        this.source = source;
        this.recyclerView = recyclerView;
        this.progressBar = (LinearLayout) activity.findViewById(R.id.progress);
        this.showRecycler = showRecycler;
        this.progressBar.setVisibility(View.VISIBLE);

        System.currentTimeMillis();

        this.errorPage = this.activity.findViewById(com.talnenix.latestnews.R.id.error_page);
        this.swipeRefresh = (SwipeRefreshLayout) this.activity.findViewById(R.id.swiperefresh);
        this.errorPage.setVisibility(View.GONE);
        if (this.showRecycler) {
            this.recyclerView.setVisibility(View.GONE);
        }

        swipeRefresh.setRefreshing(false);
        AnalyticsTracker.trackEvent(this.activity, "Home", "Befor Load Tiles");

        Single<List<TileItem>> tiles = source.getTiles();
        Function<List<TileItem>, List<TileItem>> persist = this::persistTiles;
        // subscribeOn puts the fetch and persistTiles, with its database writes, on an IO thread.
        // observeOn delivers the result to the observer on the main thread.
        Single<List<TileItem>> pipeline = tiles.map(persist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // retry(3) resubscribes the whole chain, so the API call and persistTiles can run up to
        // four times before TileListObserver.onFailure falls back to the database.
        pipeline.retry(3)
                .subscribe(new TileListObserver(this));
    }

    /**
     * Picks a network message when no connection is available and a generic message otherwise,
     * then passes it with the refresh button to NewsUtils.showNetworkError.
     */
    public static void showError(HomeTilesLoader loader) {
        View refBtn = loader.activity.findViewById(com.talnenix.latestnews.R.id.refresh);
        loader.errorPage.setVisibility(View.VISIBLE);
        String msg;
        if (!AppContext.isNetworkAvailable(AppContext.context)) {
            msg = loader.activity.getString(com.talnenix.latestnews.R.string.error_network);
        } else {
            msg = loader.activity.getString(com.talnenix.latestnews.R.string.unknown_error);
        }
        NewsUtils.showNetworkError(loader.errorPage, refBtn, msg, loader.activity);
    }

    // ── Build tiles from local DB when API fails ──
    final ArrayList buildTilesFromDb() {
        // Builds one TileItem per stored subject row and arranges and grid-packs them the same way
        // as API tiles. The returned list is never null but may be empty.
        ArrayList list = new ArrayList();

        for (TblSubject cat : new TblSubject().GetAllSubjects()) {
            TileItem tile = new TileItem();
            tile.setTileId(cat.id);
            tile.setTitle(cat.title);

            ArrayList<String> urls = new ArrayList<>();
            urls.add(cat.imgUrl);
            urls.add(cat.img2Url);
            urls.add(cat.img3Url);
            tile.setImages(urls);

            tile.setPriority(cat.order);
            tile.setDefaultSubcategory(cat.defaultsubcategory);
            tile.setXAxis(cat.xaxis);
            tile.setYAxis(cat.yaxis);
            tile.setBannerStyle(cat.isbannerstyle == 1);
            tile.setListType(cat.listtype);
            tile.setExternalLink(cat.link);
            tile.setFixed(cat.isFix == 1);

            list.add(tile);
        }

        arrangeTiles(list);

        // The error page is posted through runOnUiThread because this method runs on the IO thread
        // when called from persistTiles and on the main thread when called from the observer.
        if (list.size() == 0) {
            activity.runOnUiThread(() -> showError(this));
        } else {
            GridLayoutPacker.placeItems(list, activity);
        }

        return list;
    }

    /**
     * Rewrites priority and position in place and removes tiles from the list. Saved order is used
     * only when the tiles table holds more than one row, so a single saved row counts as none.
     */
    private void arrangeTiles(List list) {
        boolean hasSavedOrder;
        int tileCount = new TblTiles().GetTilesCount();
        if (tileCount > 1) {
            hasSavedOrder = true;
            ArrayList<Integer> hiddenIndices = new ArrayList<>();
            for (int idx = 0; idx < list.size(); ++idx) {
                TblTiles tilesDb = new TblTiles();
                tilesDb.newsId = ((TileItem) list.get(idx)).getTileId();
                // A tile with a visible saved row (newsVisible 1, which also becomes its position)
                // takes its saved order. A tile with a hidden saved row is queued for removal. A
                // tile with no saved row keeps its API priority and gets position 1.
                if (tilesDb.Exists(((TileItem) list.get(idx)).getTileId())) {
                    tilesDb = tilesDb.GetTilesByNewsId();
                    TileItem tile = (TileItem) list.get(idx);
                    if (tilesDb.newsVisible == 1) {
                        tile.setPriority(tilesDb.newsOrder);
                        tile.setPosition(tilesDb.newsVisible);
                        list.set(idx, tile);
                    } else {
                        hiddenIndices.add(idx);
                    }
                } else {
                    TileItem tile = (TileItem) list.get(idx);
                    tile.setPosition(1);
                    list.set(idx, tile);
                }
            }
            // Removes from the highest queued index down so the lower indices still point at the
            // right tiles. The int cast selects remove(int) rather than remove(Object).
            for (int pos = hiddenIndices.size() - 1; pos >= 0; --pos) {
                list.remove((int) hiddenIndices.get(pos));
            }
        } else {
            hasSavedOrder = false;
        }

        // Swap-based sort by ascending priority; tiles with equal priority may change their
        // relative order. For example, priorities 5, 2, 9 become 2, 5, 9.
        for (int i = 0; i < list.size(); ++i) {
            for (int j = i + 1; j < list.size(); ++j) {
                if (((TileItem) list.get(j)).getPriority() < ((TileItem) list.get(i)).getPriority()) {
                    TileItem swap = (TileItem) list.get(i);
                    list.set(i, (TileItem) list.get(j));
                    list.set(j, swap);
                }
            }
        }

        // Walks backwards so removing a tile of the lt_newtile list type does not shift the tiles
        // not yet checked.
        for (int k = list.size() - 1; k >= 0; --k) {
            if (((TileItem) list.get(k)).getListType()
                    == activity.getResources().getInteger(com.talnenix.latestnews.R.integer.lt_newtile)) {
                list.remove(k);
            }
        }

        // Renumbers priorities to the final indices, so 2, 5, 9 becomes 0, 1, 2. Without saved
        // order, every tile also gets position 1.
        if (hasSavedOrder) {
            for (int m = 0; m < list.size(); ++m) {
                TileItem tile = (TileItem) list.get(m);
                tile.setPriority(m);
                list.set(m, tile);
            }
        } else {
            for (int m = 0; m < list.size(); ++m) {
                TileItem tile = (TileItem) list.get(m);
                tile.setPosition(1);
                tile.setPriority(m);
                list.set(m, tile);
            }
        }
    }

    // ── API result handler ──
    protected final List<TileItem> persistTiles(List<TileItem> tiles) {
        activity.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        // Set once the subject table has been emptied. The catch uses it to choose between the
        // in-memory tiles and a rebuild from the database.
        boolean cleared = false;
        try {
            if (tiles == null || tiles.size() <= 0) {
                return buildTilesFromDb();
            }

            arrangeTiles(tiles);
            GridLayoutPacker.placeItems(tiles, activity);
            // The old rows are deleted only after arranging and packing succeed, so an exception
            // in those steps still leaves them for the fallback.
            TblSubject.DeleteAll();
            cleared = true;

            int order = 0;
            for (TileItem tile : tiles) {
                TblSubject category = new TblSubject();
                category.id = tile.getTileId();
                category.title = tile.getTitle();

                // Only lists of one, two or three images are copied. An empty list, or one with
                // more than three images, leaves every image column unset.
                if (tile.getImages() != null && tile.getImages().size() == 1) {
                    category.imgUrl = tile.getImages().get(0);
                }
                if (tile.getImages() != null && tile.getImages().size() == 2) {
                    category.imgUrl = tile.getImages().get(0);
                    category.img2Url = tile.getImages().get(1);
                }
                if (tile.getImages() != null && tile.getImages().size() == 3) {
                    category.imgUrl = tile.getImages().get(0);
                    category.img2Url = tile.getImages().get(1);
                    category.img3Url = tile.getImages().get(2);
                }

                category.order = tile.getPriority();
                category.defaultsubcategory = tile.getDefaultSubcategory();
                category.xaxis = tile.getXAxis();
                category.yaxis = tile.getYAxis();
                category.isbannerstyle = tile.getBannerStyle() ? 1 : 0;
                category.listtype = tile.getListType();
                category.tileorder = order++;
                category.isFix = tile.getFixed() ? 1 : 0;
                category.link = tile.getExternalLink() != null ? tile.getExternalLink() : "";
                category.Insert();
            }
            return tiles;
        } catch (Exception e) {
            // After the delete, the table may hold only part of the list, so the in-memory tiles
            // are returned. Before the delete, the old rows are still whole and are rebuilt
            // instead.
            return cleared ? tiles : buildTilesFromDb();
        }
    }

    /**
     * A null list hides the progress view, shows a network error dialog and logs an analytics
     * event. Any other list reveals the recycler if it was hidden and goes to the activity.
     */
    protected final void showTiles(List<TileItem> tiles) {
        progressBar.setVisibility(View.GONE);

        if (tiles == null) {
            AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(activity);
            dlgBuilder.setMessage(activity.getString(com.talnenix.latestnews.R.string.error_network));
            dlgBuilder.setTitle(activity.getString(com.talnenix.latestnews.R.string.error_network_title));
            dlgBuilder.setPositiveButton(activity.getString(com.talnenix.latestnews.R.string.ok), null);
            dlgBuilder.setCancelable(true);
            dlgBuilder.create().show();
            AnalyticsTracker.trackEvent(activity, "Home", "Error Load Tiles");
        } else {
            if (showRecycler) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            // Notify the activity via callback
            ((TilesCallback) activity).onTilesLoaded(tiles);
        }

        System.currentTimeMillis();
        activity.getString(com.talnenix.latestnews.R.string.ga_loading_speedmain);
    }
}
