package app.newsfeed;

import com.talnenix.latestnews.home.TileItem;

import java.util.List;

import hd.c_2;

// ──────────────────────────────────────────────────
// API response handler: arrange the tile list
// ──────────────────────────────────────────────────
public final class TileArranger implements c_2 {

    public final TileListLoader owner;

    public TileArranger(TileListLoader owner) {
        this.owner = owner;
    }

    /**
     * Arranges the list in place through the owner and passes on the same instance, with hidden
     * types already removed.
     */
    @Override
    public final Object apply(Object value) {
        List<TileItem> tiles = (List<TileItem>) value;
        owner.arrangeTiles(tiles);
        return tiles;
    }
}
