/*
 * Rx map step for TileListLoader that arranges the list in place through arrangeTiles and passes
 * the same list on. It runs on the IO thread where the loader subscribes.
 */
package app.newsfeed;

import com.talnenix.latestnews.home.TileItem;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

// ──────────────────────────────────────────────────
// API response handler: arrange the tile list
// ──────────────────────────────────────────────────
public final class TileArranger implements Function<List<TileItem>, List<TileItem>> {

    public final TileListLoader owner;

    public TileArranger(TileListLoader owner) {
        this.owner = owner;
    }

    @Override
    public final List<TileItem> apply(List<TileItem> value) {
        owner.arrangeTiles(value);
        return value;
    }
}
