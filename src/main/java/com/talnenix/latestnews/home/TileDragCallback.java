/*
 * ItemTouchHelper callback for rearranging home tiles by drag. getMovementFlags and onMove refuse
 * large tiles, and chooseDropTarget picks the tile that the drag has passed deepest into and
 * records the from and to positions. On release, onSelectedChanged swaps the two tiles' images at
 * once, and clearView moves the item in the adapter and rewrites the tile rows in the database.
 * attach() swaps the adapter and RecyclerView, and release() drops them; while the adapter is
 * null, no drag starts and no swap is recorded.
 */
package com.talnenix.latestnews.home;

import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblTiles;
import com.talnenix.latestnews.tileEdit.TileEditeActivity;

import java.util.ArrayList;
import java.util.List;

public final class TileDragCallback extends ItemTouchHelper.Callback {
    private RecyclerView recyclerView;
    private TileAdapter tileAdapter;
    private ImageView imageView;
    /**
     * -1 means no pending swap. Both positions are set together in chooseDropTarget() and cleared
     * together.
     */
    int dragFromPosition = -1;
    int dropTargetPosition = -1;

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (tileAdapter != null) {
            // When the state returns to idle with a pending swap, the two tiles' images are exchanged
            // at once so the view shows the swap before the data changes.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                int fromPosition = dragFromPosition;
                if (fromPosition != -1) {
                    RecyclerView recyclerView = this.recyclerView;
                    if (recyclerView != null) {
                        RecyclerView.ViewHolder fromHolder = recyclerView.findViewHolderForAdapterPosition(fromPosition);
                        RecyclerView.ViewHolder toHolder = recyclerView.findViewHolderForAdapterPosition(dropTargetPosition);
                        imageView = fromHolder == null ? null : (ImageView) fromHolder.itemView.findViewById(R.id.imageView4);
                        ImageView imageView2 = toHolder == null ? null : (ImageView) toHolder.itemView.findViewById(R.id.imageView4);
                        // The images are exchanged only when both holders are on screen. If either
                        // was recycled, the images stay as they are and only the data move in
                        // clearView applies.
                        if (imageView2 != null && imageView != null) {
                            try {
                                Drawable drawable = imageView.getDrawable();
                                // getCurrent() returns the drawable being shown, which for a
                                // container drawable is its active child. So the first view gets
                                // that child, while the second gets the whole saved drawable.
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
                // and clearView() restores it to 1.0.
                dragFromPosition = -1;
                dropTargetPosition = -1;
                if (viewHolder instanceof TileAdapter.TileViewHolder) {
                    ((TileAdapter.TileViewHolder) viewHolder).itemView.setAlpha(0.5f);
                }
            }
        }
    }

    @Override
    public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
    }

    public TileDragCallback(TileAdapter tileAdapter, RecyclerView recyclerView) {
        this.tileAdapter = tileAdapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // A true result only makes ItemTouchHelper call onMoved, which is empty here, so items
        // never shift during the drag; the real move happens in clearView.
        if (tileAdapter == null) return false;
        int fromPos = current.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        return !tileAdapter.isLargeTile(toPos) && !tileAdapter.isLargeTile(fromPos);
    }

    @Override
    public final void clearView(RecyclerView v, RecyclerView.ViewHolder viewHolder) {
        super.clearView(v, viewHolder);
        if (dragFromPosition != -1 && tileAdapter != null) {
            // The positions recorded by chooseDropTarget drive a single move on release. They are
            // not reset here; onSelectedChanged clears them when the next drag starts.
            tileAdapter.moveItem(dragFromPosition, dropTargetPosition);
            tileAdapter.clearSelection();
            List<TileItem> list = TileEditeActivity.editableTiles;
            if (list != null) {
                // Each tile in TileEditeActivity.editableTiles is rewritten by deleting and
                // reinserting its row. The tile id serves as both row id and news id, the tile's
                // priority as order, and visible is set to 1, so the saved order is whatever
                // priority each TileItem carries at this point.
                for (TileItem tile : list) {
                    TblTiles tblTiles = new TblTiles();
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
            ((TileAdapter.TileViewHolder) viewHolder).itemView.setAlpha(1.0F);
        }
    }

    public final void f() {
    }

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

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returning 0, when there is no adapter or the tile is large, means the tile can be
        // neither dragged nor swiped.
        if (tileAdapter == null) {
            return 0;
        }
        int adapterPosition = viewHolder.getAdapterPosition();
        if (tileAdapter.isLargeTile(adapterPosition)) {
            return 0;
        }
        try {
            viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 983055;
    }

    @Override
    public final int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int outOfBounds, int totalSize, long elapsed) {
        return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, outOfBounds, totalSize, elapsed);
    }

    @Override
    public final RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> list, int curX, int curY) {
        // bounds and height are the dragged tile's right and bottom edges at its current drag
        // position; dx and dy give the drag direction relative to where the tile is laid out.
        int bounds = selected.itemView.getWidth() + curX;
        int height = selected.itemView.getHeight() + curY;
        int dx = curX - selected.itemView.getLeft();
        int dy = curY - selected.itemView.getTop();
        int size = list.size();
        RecyclerView.ViewHolder maxScore = null;
        int currentMax = -1;

        for (int i = 0; i < size; i++) {
            RecyclerView.ViewHolder candidate = (RecyclerView.ViewHolder) list.get(i);
            // Example for a rightward drag: a tile laid out at left 0 with width 100, dragged to
            // curX 30, has dx 30 and right edge 130. A candidate whose right edge is 120 gives 120
            // - 130 = -10, passes both checks and scores 10. A candidate ending at 200 has not
            // been passed yet and is skipped. The highest score wins.
            if (dx > 0) {
                int left = candidate.itemView.getRight() - bounds;
                if (left < 0 && candidate.itemView.getRight() > selected.itemView.getRight()) {
                    int score = Math.abs(left);
                    if (score > currentMax) {
                        currentMax = score;
                        maxScore = candidate;
                    }
                }
            }
            // Leftward and upward drags score candidates whose left or top edge the dragged tile
            // has moved past; a downward drag mirrors the rightward case using bottom edges.
            if (dx < 0) {
                int right = candidate.itemView.getLeft() - curX;
                if (right > 0 && candidate.itemView.getLeft() < selected.itemView.getLeft()) {
                    int score2 = Math.abs(right);
                    if (score2 > currentMax) {
                        currentMax = score2;
                        maxScore = candidate;
                    }
                }
            }
            if (dy < 0) {
                int top2 = candidate.itemView.getTop() - curY;
                if (top2 > 0 && candidate.itemView.getTop() < selected.itemView.getTop()) {
                    int score3 = Math.abs(top2);
                    if (score3 > currentMax) {
                        currentMax = score3;
                        maxScore = candidate;
                    }
                }
            }
            if (dy > 0) {
                int bottom2 = candidate.itemView.getBottom() - height;
                if (bottom2 < 0 && candidate.itemView.getBottom() > selected.itemView.getBottom()) {
                    int score4 = Math.abs(bottom2);
                    if (score4 > currentMax) {
                        currentMax = score4;
                        maxScore = candidate;
                    }
                }
            }
        }

        if (tileAdapter != null) {
            if (maxScore != null) {
                // If either end is a large tile, null means no target, and the recorded positions
                // and the selection are left as they were.
                if (tileAdapter.isLargeTile(selected.getAdapterPosition()) || tileAdapter.isLargeTile(maxScore.getAdapterPosition())) {
                    return null;
                }
                dropTargetPosition = maxScore.getAdapterPosition();
                dragFromPosition = selected.getAdapterPosition();
                // Highlights the target tile while the drag goes on; the else branch clears both
                // the highlight and the pending swap when no candidate qualifies.
                tileAdapter.setSelectedPosition(maxScore.getAdapterPosition());
            } else {
                dropTargetPosition = -1;
                dragFromPosition = -1;
                tileAdapter.clearSelection();
            }
        }

        return maxScore;
    }
}
