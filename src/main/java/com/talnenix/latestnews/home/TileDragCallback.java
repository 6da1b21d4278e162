package com.talnenix.latestnews.home;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k_2;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblTiles;
import com.talnenix.latestnews.tileEdit.TileEditeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag-to-swap for tiles. Large tiles can be neither dragged nor targeted. After a drop, the pair
 * is swapped and every editable tile is rewritten to the tile table.
 */
public final class TileDragCallback extends k_2.d_2 {
    private RecyclerView recyclerView;
    private TileAdapter tileAdapter;
    private ImageView imageView;
    /**
     * -1 means no pending swap. Both positions are set together in a() and cleared together.
     */
    int dragFromPosition = -1;
    int dropTargetPosition = -1;

    @Override
    public final void e() {
    }

    @Override
    public final void j(RecyclerView.y_2 viewHolder, int actionState) {
        if (tileAdapter != null) {
            // When the state returns to 0 with a pending swap, the two tiles' images are exchanged
            // at once so the view shows the swap before the data changes.
            if (actionState == 0) {
                int fromPosition = dragFromPosition;
                if (fromPosition != -1) {
                    RecyclerView recyclerView = this.recyclerView;
                    if (recyclerView != null) {
                        imageView = (ImageView) recyclerView.getChildAt(fromPosition).findViewById(R.id.imageView4);
                        ImageView imageView2 = (ImageView) this.recyclerView.getChildAt(dropTargetPosition).findViewById(R.id.imageView4);
                        if (imageView2 != null && imageView != null) {
                            try {
                                Drawable drawable = imageView.getDrawable();
                                imageView.setImageDrawable(imageView2.getDrawable().getCurrent());
                                imageView2.setImageDrawable(drawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // A new drag starts with no pending swap. The dragged tile is dimmed to 0.5 alpha,
                // and b() restores it to 1.0.
                dragFromPosition = -1;
                dropTargetPosition = -1;
                if (viewHolder instanceof TileAdapter.TileViewHolder) {
                    ((TileAdapter.TileViewHolder) viewHolder).a.setAlpha(0.5f);
                }
            }
        }
    }

    @Override
    public final void i(RecyclerView recyclerView, RecyclerView.y_2 source, RecyclerView.y_2 target, int fromPos, int x, int y) {
    }

    public TileDragCallback(TileAdapter tileAdapter, RecyclerView recyclerView) {
        this.tileAdapter = tileAdapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean h(RecyclerView.y_2 current, RecyclerView.y_2 target) {
        // Refuses the move whenever either end is a large tile, or when the callback has been
        // released.
        if (tileAdapter == null) return false;
        int fromPos = current.c();
        int toPos = target.c();
        return !tileAdapter.isLargeTile(toPos) && !tileAdapter.isLargeTile(fromPos);
    }

    /**
     * Runs when a drag ends. It commits the pending swap to the adapter, then rewrites each
     * editable tile.
     */
    @Override
    public final void b(RecyclerView v, RecyclerView.y_2 viewHolder) {
        super.b(v, viewHolder);
        if (dragFromPosition != -1) {
            tileAdapter.moveItem(dragFromPosition, dropTargetPosition);
            tileAdapter.clearSelection();
            List<TileItem> list = TileEditeActivity.editableTiles;
            if (list != null) {
                for (TileItem tile : list) {
                    TblTiles tblTiles = new TblTiles();
                    // Each tile is stored with id and newsId both set to the tile id and newsOrder
                    // taken from its priority. Delete-then-insert replaces any existing row.
                    tblTiles.id = tile.getTileId();
                    tblTiles.newsId = tile.getTileId();
                    tblTiles.newsOrder = tile.getPriority();
                    tblTiles.newsVisible = 1;
                    tblTiles.Delete();
                    tblTiles.Insert();
                }
            }
        }
        if (viewHolder instanceof TileAdapter.TileViewHolder) {
            ((TileAdapter.TileViewHolder) viewHolder).a.setAlpha(1.0F);
        }
    }

    @Override
    public final void f() {
    }

    @Override
    public final void k() {
    }

    public final void attach(TileAdapter tileAdapter2, RecyclerView recyclerView2) {
        this.tileAdapter = tileAdapter2;
        this.recyclerView = recyclerView2;
    }

    public final void release() {
        this.tileAdapter = null;
        this.recyclerView = null;
    }

    /**
     * Returning 0 disables movement for large tiles and for a released callback.
     */
    @Override
    public final int c(RecyclerView.y_2 viewHolder) {
        if (tileAdapter == null) {
            return 0;
        }
        int adapterPosition = viewHolder.c();
        if (tileAdapter.isLargeTile(adapterPosition)) {
            return 0;
        }
        // Haptic feedback is best-effort; a failure is logged and the drag still proceeds.
        try {
            viewHolder.a.performHapticFeedback(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 983055 is 0xF000F, that is 15 in bits 0–3 plus 15 in bits 16–19 (983040 + 15).
        return 983055;
    }

    @Override
    public final int d(RecyclerView recyclerView, int viewSize, int outOfBounds, int totalSize, long elapsed) {
        return super.d(recyclerView, viewSize, outOfBounds, totalSize, elapsed);
    }

    /**
     * Picks the candidate that the dragged tile overshoots most along its movement. All four
     * direction checks share currentMax, so on a diagonal move the larger overshoot on either axis
     * wins.
     */
    @Override
    public final RecyclerView.y_2 a(RecyclerView.y_2 selected, ArrayList list, int curX, int curY) {
        // Right and bottom edges of the dragged tile at its current position.
        int bounds = selected.a.getWidth() + curX;
        int height = selected.a.getHeight() + curY;
        int dx = curX - selected.a.getLeft();
        int dy = curY - selected.a.getTop();
        int size = list.size();
        RecyclerView.y_2 maxScore = null;
        int currentMax = -1;

        for (int i = 0; i < size; i++) {
            RecyclerView.y_2 candidate = (RecyclerView.y_2) list.get(i);
            // Moving right. For example, curX 300 with width 100 puts the right edge at 400; a
            // candidate whose right edge is 380 scores 20. The candidate must also lie right of
            // the tile's original right edge.
            if (dx > 0) {
                int left = candidate.a.getRight() - bounds;
                if (left < 0 && candidate.a.getRight() > selected.a.getRight()) {
                    int score = Math.abs(left);
                    if (score > currentMax) {
                        currentMax = score;
                        maxScore = candidate;
                    }
                }
            }
            // Moving left. The candidate's left edge must lie past the current left edge and left
            // of the original one. The score is the gap, for example 320 - 300 = 20.
            if (dx < 0) {
                int right = candidate.a.getLeft() - curX;
                if (right > 0 && candidate.a.getLeft() < selected.a.getLeft()) {
                    int score2 = Math.abs(right);
                    if (score2 > currentMax) {
                        currentMax = score2;
                        maxScore = candidate;
                    }
                }
            }
            // Moving up, mirroring the left case on the vertical axis.
            if (dy < 0) {
                int top2 = candidate.a.getTop() - curY;
                if (top2 > 0 && candidate.a.getTop() < selected.a.getTop()) {
                    int score3 = Math.abs(top2);
                    if (score3 > currentMax) {
                        currentMax = score3;
                        maxScore = candidate;
                    }
                }
            }
            // Moving down, mirroring the right case.
            if (dy > 0) {
                int bottom2 = candidate.a.getBottom() - height;
                if (bottom2 < 0 && candidate.a.getBottom() > selected.a.getBottom()) {
                    int score4 = Math.abs(bottom2);
                    if (score4 > currentMax) {
                        currentMax = score4;
                        maxScore = candidate;
                    }
                }
            }
        }

        // With a released callback, the target is returned without recording a swap.
        if (tileAdapter != null) {
            if (maxScore != null) {
                // Returns null before touching the pending positions, so a previous valid pair
                // stays recorded.
                if (tileAdapter.isLargeTile(selected.c()) || tileAdapter.isLargeTile(maxScore.c())) {
                    return null;
                }
                dropTargetPosition = maxScore.c();
                dragFromPosition = selected.c();
                tileAdapter.setSelectedPosition(maxScore.c());
            } else {
                // No target clears the pending swap and the highlight.
                dropTargetPosition = -1;
                dragFromPosition = -1;
                tileAdapter.clearSelection();
            }
        }

        return maxScore;
    }
}
