/*
 * Loads tiles for the tile editing screen: it fetches them, arranges them on an IO thread through
 * TileArranger, and shows them in a DraggableTileAdapter whose rows can be dragged. Unlike
 * HomeTilesLoader, it writes nothing to the subject table and has no database fallback. A failed
 * request therefore reaches showTiles as null through TileLoadObserver, which opens an error
 * dialog.
 */
package app.newsfeed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talnenix.akharinkhabar.R;
import com.talnenix.latestnews.adapters.DraggableTileAdapter;
import com.talnenix.latestnews.db.TblTiles;
import com.talnenix.latestnews.home.TileItem;
import com.talnenix.latestnews.tileEdit.TileDragCallback;

import app.network2.NewsApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

// ══════════════════════════════════════════════════
//  Tile list loader (with edit support)
// ══════════════════════════════════════════════════
public final class TileListLoader {

    private final NewsApi source;
    private RecyclerView recyclerView;
    private LinearLayout progressBar;
    /**
     * Package-private so TileLoadObserver can use it for its toast.
     */
    Activity activity;
    private DraggableTileAdapter adapter;

    /**
     * Load tiles and set them on the recyclerView.
     */
    public TileListLoader(Activity activity, NewsApi source, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.source = source;
        this.progressBar = (LinearLayout) activity.findViewById(R.id.progress);
        this.progressBar.setVisibility(View.VISIBLE);
        this.activity.findViewById(com.talnenix.latestnews.R.id.error_page).setVisibility(View.GONE);

        Single<List<TileItem>> tiles = source.getTiles();
        TileArranger arranger = new TileArranger(this);
        Single<List<TileItem>> pipeline = tiles.map(arranger)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // retry(3) resubscribes the whole chain, so the fetch is attempted up to four times before
        // TileLoadObserver.onFailure runs.
        pipeline.retry(3)
                .subscribe(new TileLoadObserver(this));
    }

    /**
     * Works like HomeTilesLoader.arrangeTiles, except that hidden tiles stay in the list. A tile
     * with a saved row copies its order into priority and its newsVisible value, whatever it is,
     * into position. Saved order applies only when the tiles table holds more than one row.
     */
    protected final void arrangeTiles(List<TileItem> tiles) {
        boolean hasSavedOrder;
        int tileCount = new TblTiles().GetTilesCount();
        if (tileCount > 1) {
            hasSavedOrder = true;
            for (int idx = 0; idx < tiles.size(); ++idx) {
                TblTiles tilesDb = new TblTiles();
                tilesDb.newsId = tiles.get(idx).getTileId();
                if (tilesDb.Exists(tiles.get(idx).getTileId())) {
                    tilesDb = tilesDb.GetTilesByNewsId();
                    TileItem tile = tiles.get(idx);
                    tile.setPriority(tilesDb.newsOrder);
                    tile.setPosition(tilesDb.newsVisible);
                    tiles.set(idx, tile);
                } else {
                    TileItem tile = tiles.get(idx);
                    tile.setPosition(1);
                    tiles.set(idx, tile);
                }
            }
        } else {
            hasSavedOrder = false;
        }

        // Swap-based sort by ascending priority. Tiles of the lt_newtile list type are then
        // removed back to front.
        for (int i = 0; i < tiles.size(); ++i) {
            for (int j = i + 1; j < tiles.size(); ++j) {
                if (tiles.get(j).getPriority() < tiles.get(i).getPriority()) {
                    TileItem swap = tiles.get(i);
                    tiles.set(i, tiles.get(j));
                    tiles.set(j, swap);
                }
            }
        }

        for (int k = tiles.size() - 1; k >= 0; --k) {
            if (tiles.get(k).getListType()
                    == activity.getResources().getInteger(com.talnenix.latestnews.R.integer.lt_newtile)) {
                tiles.remove(k);
            }
        }

        // Priorities become 0 to n-1 in sorted order. Without saved order, every tile also gets
        // position 1.
        if (hasSavedOrder) {
            for (int m = 0; m < tiles.size(); ++m) {
                TileItem tile = tiles.get(m);
                tile.setPriority(m);
                tiles.set(m, tile);
            }
        } else {
            for (int m = 0; m < tiles.size(); ++m) {
                TileItem tile = tiles.get(m);
                tile.setPosition(1);
                tile.setPriority(m);
                tiles.set(m, tile);
            }
        }
    }

    /**
     * The progress view is hidden first. Any exception while building the dialog or the adapter is
     * caught and ignored.
     */
    protected final void showTiles(List<TileItem> tiles) {
        try {
            progressBar.setVisibility(View.GONE);

            if (tiles == null) {
                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(activity);
                dlgBuilder.setMessage(activity.getString(com.talnenix.latestnews.R.string.error_network));
                dlgBuilder.setTitle(activity.getString(com.talnenix.latestnews.R.string.error_network_title));
                dlgBuilder.setPositiveButton(activity.getString(com.talnenix.latestnews.R.string.ok), null);
                dlgBuilder.setCancelable(true);
                AlertDialog dlg = dlgBuilder.create();
                dlg.show();
            } else {
                adapter = new DraggableTileAdapter(activity, tiles);
                // The touch helper drives drag moves through TileDragCallback on the same adapter
                // that is then set on the recycler.
                ItemTouchHelper touchHelper = new ItemTouchHelper(
                        new TileDragCallback(adapter));
                touchHelper.attachToRecyclerView(recyclerView);
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
        }
    }
}
