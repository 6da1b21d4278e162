/*
 * Delivers TileListLoader's outcome on the main thread. A result goes to showTiles. A failure
 * after all retries shows a short toast and passes null, which makes showTiles open the network
 * error dialog.
 */
package app.newsfeed;

import app.network2.ApiObserver;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.home.TileItem;

import io.reactivex.rxjava3.disposables.Disposable;

import news.BrowserUtils;

import java.util.List;

// ──────────────────────────────────────────────────
// Observer for tile loading
// ──────────────────────────────────────────────────
final class TileLoadObserver extends ApiObserver {

    final TileListLoader owner;

    TileLoadObserver(TileListLoader owner) {
        this.owner = owner;
    }

    @Override protected void init() { }
    /**
     * The Disposable is ignored, so the request is never cancelled from here.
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
        owner.showTiles(null);
    }
}
