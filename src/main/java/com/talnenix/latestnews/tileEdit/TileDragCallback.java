/*
 * ItemTouchHelper callback that lets the user reorder non-fixed tiles. While a row is dragged,
 * chooseDropTarget records the dragged and target layout positions in two fields and calls
 * selectOnly on the target; onMove only vetoes moves that touch fixed positions. On release,
 * clearView performs a single adapter.moveItem from the recorded positions and resets both fields
 * to -1. onSelectedChanged and clearView bracket the drag by disabling recycling and dimming the
 * row, then restoring it.
 */
package com.talnenix.latestnews.tileEdit;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.adapters.DraggableTileAdapter;

import java.util.List;

/**
 * Drag handling for DraggableTileAdapter. Source and target positions are chosen in
 * chooseDropTarget and applied once, on release, in clearView.
 */
public final class TileDragCallback extends ItemTouchHelper.Callback {

    private final DraggableTileAdapter adapter;
    /**
     * A value of -1 means no move is pending. The pair is set together in chooseDropTarget and
     * consumed together in clearView.
     */
    private int targetPosition = -1;
    private int selectedPosition = -1;

    public TileDragCallback(DraggableTileAdapter adapter) {
        this.adapter = adapter;
    }

    // Fixed items cannot move; others may be dragged up and down without swiping.
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // Returning 0 gives fixed rows no movement at all, so ItemTouchHelper never starts a drag
        // on them.
        if (adapter.isFixedPosition(position)) {
            return 0;
        }
        return 196611;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public final void f() {
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Only allows the move when neither end is fixed; nothing is moved here, the move happens
        // in clearView.
        int fromPosition = current.getLayoutPosition();
        int toPosition = target.getLayoutPosition();
        return !adapter.isFixedPosition(fromPosition)
                && !adapter.isFixedPosition(toPosition);
    }

    // Picks the farthest candidate passed in the drag direction as the drop target.
    @Override
    public final RecyclerView.ViewHolder chooseDropTarget(
            RecyclerView.ViewHolder selected,
            List<RecyclerView.ViewHolder> dropTargets,
            int curX,
            int curY
    ) {

        // right and bottom are the dragged view's edges at its current drag position, while
        // getLeft and getTop still give its resting place.
        final int right = curX + selected.itemView.getWidth();
        final int bottom = curY + selected.itemView.getHeight();
        int winner = -1;
        RecyclerView.ViewHolder selectedTarget = null;

        for (int i = 0; i < dropTargets.size(); i++) {
            final RecyclerView.ViewHolder target = dropTargets.get(i);

            int dx = curX - selected.itemView.getLeft();
            int dy = curY - selected.itemView.getTop();

            // Each of the four blocks keeps a candidate whose edge the dragged edge has passed in
            // that direction but which lies beyond the row's resting edge. It scores the candidate
            // by the distance between the two edges and keeps the largest score. Example: resting
            // top 100, height 50, dragged to curY 260 gives bottom 310 and dy 160. Candidates with
            // bottoms 200, 250 and 300 score 110, 60 and 10, so the row with bottom 200 wins.
            if (dx > 0
                    && target.itemView.getRight() - right < 0
                    && target.itemView.getRight() > selected.itemView.getRight()) {

                final int diff = Math.abs(target.itemView.getRight() - right);
                if (diff > winner) {
                    winner = diff;
                    selectedTarget = target;
                }
            }

            if (dx < 0
                    && target.itemView.getLeft() - curX > 0
                    && target.itemView.getLeft() < selected.itemView.getLeft()) {

                final int diff = Math.abs(target.itemView.getLeft() - curX);
                if (diff > winner) {
                    winner = diff;
                    selectedTarget = target;
                }
            }

            if (dy < 0
                    && target.itemView.getTop() - curY > 0
                    && target.itemView.getTop() < selected.itemView.getTop()) {

                final int diff = Math.abs(target.itemView.getTop() - curY);
                if (diff > winner) {
                    winner = diff;
                    selectedTarget = target;
                }
            }

            if (dy > 0
                    && target.itemView.getBottom() - bottom < 0
                    && target.itemView.getBottom() > selected.itemView.getBottom()) {

                final int diff = Math.abs(target.itemView.getBottom() - bottom);
                if (diff > winner) {
                    winner = diff;
                    selectedTarget = target;
                }
            }
        }
        // If the chosen target is on a fixed position, or the dragged row is fixed, the method
        // returns null without touching the recorded positions.
        if (selectedTarget != null) {
            if (adapter.isFixedPosition(selectedTarget.getLayoutPosition())
                    || adapter.isFixedPosition(selected.getLayoutPosition()))
                return null;
            targetPosition = selectedTarget.getLayoutPosition();
            selectedPosition = selected.getLayoutPosition();
            adapter.selectOnly(targetPosition);
        } else {
            // With no candidate, any pending move and the selection are cleared, so releasing now
            // moves nothing.
            targetPosition = -1;
            selectedPosition = -1;
            adapter.clearSelection();
        }
        return selectedTarget;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs on release. The move uses the positions recorded by the last chooseDropTarget that
        // stored them.
        if (selectedPosition != -1) {
            ViewGroup itemContainer = (ViewGroup) viewHolder.itemView;
            itemContainer.getChildAt(0).setBackgroundResource(R.color.transparent);
            adapter.clearSelection();
            adapter.moveItem(selectedPosition, targetPosition);
            // The move is applied once; a later release without a new target does nothing.
            selectedPosition = -1;
            targetPosition = -1;
        }
        // Restores the row whatever happened: transparent background and full alpha, undoing the
        // shadow and half alpha set in onSelectedChanged.
        if (viewHolder != null) {
            viewHolder.setIsRecyclable(true);
            ViewGroup itemContainer = (ViewGroup) viewHolder.itemView;
            itemContainer.getChildAt(0).setBackgroundResource(R.color.transparent);
            itemContainer.getChildAt(0).setAlpha(1f);
        }
        // The base implementation resets the drag translation and elevation that ItemTouchHelper
        // applied to the row.
        super.clearView(recyclerView, viewHolder);
    }

    // State 2 is dragging, state 0 is idle.
    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == 2) {
            // Paired with setIsRecyclable(true) in clearView.
            viewHolder.setIsRecyclable(false);
            ViewGroup itemContainer = (ViewGroup) viewHolder.itemView;
            itemContainer.getChildAt(0).setBackgroundResource(R.drawable.shadow_bottom);
            itemContainer.getChildAt(0).setAlpha(0.5f);
        } else if (actionState == 0) {
            if (viewHolder != null) {
                ((ViewGroup) viewHolder.itemView).getChildAt(0).setAlpha(0.5f);
            }
        }
    }


    public final void k() {
    }
}
