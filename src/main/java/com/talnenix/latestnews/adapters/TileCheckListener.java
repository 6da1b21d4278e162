/*
 * Forwards checkbox changes to DraggableTileAdapter.onTileCheckChanged with the adapter, holder
 * and lock flag captured when the row was bound. Each bind creates a new listener carrying that
 * tile's lock state.
 */
package com.talnenix.latestnews.adapters;

import android.widget.CompoundButton;

public final class TileCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DraggableTileAdapter adapter;
    public final boolean locked;
    public final DraggableTileAdapter.DraggableViewHolder holder;

    public TileCheckListener(DraggableTileAdapter adapter, boolean locked, DraggableTileAdapter.DraggableViewHolder holder) {
        this.adapter = adapter;
        this.locked = locked;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton ignoredView, boolean isChecked) {
        DraggableTileAdapter.DraggableViewHolder holder = this.holder;
        // The tile is looked up by the holder's adapter position inside onTileCheckChanged at
        // click time, not here.
        DraggableTileAdapter.onTileCheckChanged(adapter, locked, holder, isChecked);
    }
}
