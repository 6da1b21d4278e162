/*
 * Binds an editable tile list to a RecyclerView with drag handles, checkboxes and a
 * single-selection overlay. Checkbox toggles go through TileCheckListener to onTileCheckChanged,
 * which sets the tile's position field to 1 or 0, and moveItem swaps tiles together with their
 * priorities. Both assign the adapter's list to TileEditeActivity.editableTiles, so that field
 * then refers to the same list object. Row refreshes go through notifyItemSafely, which needs
 * onAttachedToRecyclerView to have stored the RecyclerView first.
 */
package com.talnenix.latestnews.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.download.AppFonts;

import com.bumptech.glide.Glide;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.home.TileItem;
import com.talnenix.latestnews.tileEdit.TileEditeActivity;

import java.util.List;

import analytics.AnalyticsTracker;

public final class DraggableTileAdapter extends RecyclerView.Adapter {
    private final Typeface typeface;
    List<TileItem> tiles;
    private Context context;
    /**
     * Null until selectOnly first runs; onBindViewHolder then treats every position as unselected.
     */
    private SparseBooleanArray selectedPositions;
    private RecyclerView recyclerView;

    public static final class DraggableViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public View dragHandle;
        public TextView nameView;
        public ImageView tileImage;
        public ImageView lockIcon;
        public CheckBox checkBox;
        public View overlay;

        public DraggableViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            dragHandle = itemView.findViewById(R.id.drag_handle);
            nameView = itemView.findViewById(R.id.drag_item_txt_name);
            tileImage = itemView.findViewById(R.id.drag_item_img);
            lockIcon = itemView.findViewById(R.id.drag_img_lock);
            checkBox = itemView.findViewById(R.id.drag_item_checkbox);
            overlay = itemView.findViewById(R.id.viewOver);
        }
    }

    /**
     * Locked tiles are ignored entirely. For other tiles, the tile at the holder's current adapter
     * position (not the bound position) gets 1 when checked or 0 when unchecked. The container tag
     * mirrors that value as a string, and one analytics event is logged.
     */
    public static void onTileCheckChanged(DraggableTileAdapter adapter, boolean locked, DraggableViewHolder holder, boolean isChecked) {

        if (!locked) {
            if (isChecked) {
                holder.container.setTag("1");
                adapter.tiles.get(holder.getAdapterPosition()).setPosition(1);
                AnalyticsTracker.logEvent("CustomeEvents", adapter.context.getString(R.string.ga_add_tile), adapter.context);
            } else {
                holder.container.setTag("0");
                adapter.tiles.get(holder.getAdapterPosition()).setPosition(0);
                AnalyticsTracker.logEvent("CustomeEvents", adapter.context.getString(R.string.ga_del_tile), adapter.context);
            }
            TileEditeActivity.editableTiles = adapter.tiles;
        }
    }

    public DraggableTileAdapter(Activity context, List tiles) {
        this.tiles = tiles;
        typeface = AppFonts.getTypeface();
        this.context = context;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        // Derived from the tile id with an offset of two, so tile 5 gives id 7. Ids stay distinct
        // only while tile ids do.
        return tiles.get(position).getTileId() + 2;
    }

    @Override
    public final int getItemCount() {
        return tiles.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_draggable, parent, false);

        return new DraggableViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DraggableViewHolder vh = (DraggableViewHolder) holder;

        final TileItem item = tiles.get(position);

        final boolean locked = tiles.get(position).getImmortal();
        final boolean fixed = isFixedPosition(position);

        // The overlay reflects selectOnly's choice; with no selection array, every overlay is
        // hidden.
        if (selectedPositions != null && selectedPositions.get(position, false)) {
            vh.overlay.setVisibility(View.VISIBLE);
        } else {
            vh.overlay.setVisibility(View.GONE);
        }

        vh.nameView.setTypeface(typeface);
        vh.nameView.setText(item.getTitle());

        // The first image URL is used. Otherwise any pending Glide load is cleared, so a recycled
        // row cannot later receive another tile's picture after the placeholder is set.
        if (item.getImages() != null && item.getImages().size() > 0) {
            String url = (String) item.getImages().get(0);
            Glide.with(context)
                    .load(url)
                    .into(vh.tileImage);
        } else {
            Glide.with(context).clear(vh.tileImage);
            vh.tileImage.setImageResource(R.drawable.placeholder_image);
        }

        // Locked tiles show a lock in place of the checkbox. INVISIBLE keeps the checkbox's space
        // in the layout.
        if (locked) {
            vh.lockIcon.setVisibility(View.VISIBLE);
            vh.checkBox.setVisibility(View.INVISIBLE);
        } else {
            vh.lockIcon.setVisibility(View.GONE);
            vh.checkBox.setVisibility(View.VISIBLE);
        }

        if (fixed) {
            vh.dragHandle.setVisibility(View.GONE);
        } else {
            vh.dragHandle.setVisibility(View.VISIBLE);
        }
        // The listener is removed while the stored state is restored, so setChecked does not run
        // onTileCheckChanged or log an event; it is set again afterwards.
        vh.checkBox.setOnCheckedChangeListener(null);

        try {
            // Reads the stored state by adapter position. If that lookup throws, for example
            // because the position is out of range, the box is shown unchecked.
            if (tiles.get(vh.getAdapterPosition()).getPosition() == 1)
                vh.checkBox.setChecked(true);
            else
                vh.checkBox.setChecked(false);

        } catch (Exception ex) {
            ex.printStackTrace();
            vh.checkBox.setChecked(false);
        }
        // A new listener captures this bind's locked flag, so a recycled holder does not report
        // with a previous tile's lock state.
        vh.checkBox.setOnCheckedChangeListener(new TileCheckListener(DraggableTileAdapter.this, locked, vh));
    }

    /**
     * A tile is fixed when flagged so or when its x axis exceeds 1. For example, an x axis of 2
     * with the flag false still hides the drag handle.
     */
    public final boolean isFixedPosition(int position) {
        if (tiles.get(position).getFixed() || tiles.get(position).getXAxis() > 1) {
            return true;
        }
        return false;
    }

    // Retries on the next frame while the RecyclerView is computing a layout
    private void notifyItemSafely(final int position) {
        // Fails if the adapter was never attached, because recyclerView is set only in
        // onAttachedToRecyclerView.
        recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                if (!recyclerView.isComputingLayout()) {
                    notifyItemChanged(position);
                } else {
                    notifyItemSafely(position);
                }
            }
        });
    }

    public final void clearSelection() {
        try {
            if (selectedPositions != null) {
                // Walks the keys from the end because each delete shifts later entries down, so a
                // forward walk would skip keys.
                for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                    int key = selectedPositions.keyAt(i);
                    selectedPositions.delete(key);
                    notifyItemSafely(key);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void selectOnly(int position) {

        try {
            if (selectedPositions != null) {
                for (int i = 0; i < selectedPositions.size(); i++) {
                    int key = selectedPositions.keyAt(i);
                    selectedPositions.delete(key);
                    notifyItemSafely(key);
                }
            }
            // The array is replaced after the old keys are notified, so afterwards only the given
            // position is selected.
            selectedPositions = new SparseBooleanArray();
            selectedPositions.put(position, true);
            notifyItemSafely(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Swaps the two tiles, then swaps their priority values so each slot keeps the priority it
     * had. With A (priority 1) at 0 and B (priority 2) at 3, moveItem(0, 3) leaves B at 0 with
     * priority 1 and A at 3 with priority 2. Both rows are refreshed as changes, not as a move.
     */
    public final void moveItem(int fromPosition, int toPosition) {
        try {
            TileItem t = tiles.get(fromPosition);
            tiles.set(fromPosition, tiles.get(toPosition));
            tiles.set(toPosition, t);
            notifyItemSafely(fromPosition);
            notifyItemSafely(toPosition);
            int priority = tiles.get(toPosition).getPriority();
            tiles.get(toPosition).setPriority(tiles.get(fromPosition).getPriority());
            tiles.get(fromPosition).setPriority(priority);
            TileEditeActivity.editableTiles = tiles;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Stored for notifyItemSafely's posting and layout check.
        this.recyclerView = recyclerView;

    }
}
