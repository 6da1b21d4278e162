/*
 * Delivers HomeTilesLoader's outcome on the main thread. A result goes to showTiles. A failure
 * after all retries shows a short toast and then shows tiles rebuilt from the database.
 */
package app.newsfeed;

import app.network2.ApiObserver;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.home.TileItem;

import io.reactivex.rxjava3.disposables.Disposable;

import news.BrowserUtils;

import java.util.List;

// ──────────────────────────────────────────────────
// Observer for tile list
// ──────────────────────────────────────────────────
final class TileListObserver extends ApiObserver {

    final HomeTilesLoader owner;

    TileListObserver(HomeTilesLoader owner) {
        this.owner = owner;
    }

    @Override protected void init() { }
    /**
     * The Disposable is not kept, so the home request cannot be cancelled through this observer.
     */
    @Override public void onSubscribe(Disposable d) { }
    @Override protected void onRequestEnd() { }

    @Override
    protected void onResult(Object data) {
        owner.showTiles((List<TileItem>) data);
    }

    @Override
    protected void onFailure(Throwable e) {
        String msg = owner.activity.getResources().getString(R.string.errorMsg);
        BrowserUtils.showShortToast(owner.activity, msg);
        // Fall back to local DB tiles on network failure
        owner.showTiles(owner.buildTilesFromDb());
    }
}
