package com.talnenix.latestnews.tileEdit;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k_2;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.adapters.DraggableTileAdapter;

import java.util.ArrayList;

/**
 * Drag handling for DraggableTileAdapter. Source and target positions are chosen in a and applied
 * once, on release, in b.
 */
public final class TileDragCallback extends k_2.d_2 {

    private final DraggableTileAdapter adapter;
    private int targetPosition;
    /**
     * -1 in both fields means no move is pending.
     */
    private int selectedPosition;

    public TileDragCallback(DraggableTileAdapter adapter) {
        this.adapter = adapter;
    }

    // Fixed items cannot move; others may be dragged up and down without swiping.
    @Override
    public final int c(RecyclerView.y_2 viewHolder) {
        int position = viewHolder.c();
        if (adapter.isFixedPosition(position)) {
            return 0;
        }
        // 196611 is (3 << 16) | 3: the same two low bits are set in both halves.
        return 196611;
    }

    @Override
    public final void e() {
    }

    @Override
    public final void f() {
    }

    @Override
    public final boolean h(RecyclerView.y_2 current, RecyclerView.y_2 target) {
        // Only allows the move when neither end is fixed; nothing is moved here, the move happens
        // in b.
        int fromPosition = current.d();
        int toPosition = target.d();
        return !adapter.isFixedPosition(fromPosition)
                && !adapter.isFixedPosition(toPosition);
    }

    // Picks the farthest candidate passed in the drag direction as the drop target.
    @Override
    public final RecyclerView.y_2 a(
            RecyclerView.y_2 selected,
            ArrayList dropTargets,
            int curX,
            int curY
    ) {

        // Edges of the dragged view at its current position, not at its original slot.
        final int right = curX + selected.a.getWidth();
        final int bottom = curY + selected.a.getHeight();
        int winner = -1;
        RecyclerView.y_2 selectedTarget = null;

        for (int i = 0; i < dropTargets.size(); i++) {
            final RecyclerView.y_2 target = (RecyclerView.y_2) dropTargets.get(i);

            // Same for every candidate; the sign gives the drag direction from the original slot.
            int dx = curX - selected.a.getLeft();
            int dy = curY - selected.a.getTop();

            if (dx > 0
                    && target.a.getRight() - right < 0
                    && target.a.getRight() > selected.a.getRight()) {

                final int diff = Math.abs(target.a.getRight() - right);
                if (diff > winner) {
                    winner = diff;
                    selectedTarget = target;
                }
            }

            if (dx < 0
                    && target.a.getLeft() - curX > 0
                    && target.a.getLeft() < selected.a.getLeft()) {

                final int diff = Math.abs(target.a.getLeft() - curX);
                if (diff > winner) {
                    winner = diff;
                    selectedTarget = target;
                }
            }

            if (dy < 0
                    && target.a.getTop() - curY > 0
                    && target.a.getTop() < selected.a.getTop()) {

                final int diff = Math.abs(target.a.getTop() - curY);
                if (diff > winner) {
                    winner = diff;
                    selectedTarget = target;
                }
            }

            // Example: dragged view bottom 150, now at curY 230 with height 50, so bottom is 280.
            // Candidates with bottom 200 and 250 give diffs 80 and 30; the larger gap wins, so the
            // bottom-200 row is picked.
            if (dy > 0
                    && target.a.getBottom() - bottom < 0
                    && target.a.getBottom() > selected.a.getBottom()) {

                final int diff = Math.abs(target.a.getBottom() - bottom);
                if (diff > winner) {
                    winner = diff;
                    selectedTarget = target;
                }
            }
        }
        // A fixed end returns null without touching the fields, so positions from an earlier call
        // are kept.
        if (selectedTarget != null) {
            if (adapter.isFixedPosition(selectedTarget.d())
                    || adapter.isFixedPosition(selected.d()))
                return null;
            targetPosition = selectedTarget.d();
            selectedPosition = selected.d();
            // Highlights only the current target.
            adapter.selectOnly(targetPosition);
        } else {
            targetPosition = -1;
            selectedPosition = -1;
            adapter.clearSelection();
        }
        return selectedTarget;
    }

    @Override
    public final void b(RecyclerView recyclerView, RecyclerView.y_2 viewHolder) {
        // Applies the recorded move once on release, clearing the target highlight first.
        if (selectedPosition != -1) {
            ViewGroup itemContainer = (ViewGroup) viewHolder.a;
            itemContainer.getChildAt(0).setBackgroundResource(R.color.transparent);
            adapter.clearSelection();
            adapter.moveItem(selectedPosition, targetPosition);
        }
        // Restores the row whatever happened: transparent background and full alpha, undoing the
        // shadow and half alpha set in j.
        if (viewHolder != null) {
            viewHolder.s(true);
            ViewGroup itemContainer = (ViewGroup) viewHolder.a;
            itemContainer.getChildAt(0).setBackgroundResource(R.color.transparent);
            itemContainer.getChildAt(0).setAlpha(1f);
        }
        super.b(recyclerView, viewHolder);
    }

    // State 2 is dragging, state 0 is idle.
    @Override
    public final void j(RecyclerView.y_2 viewHolder, int actionState) {
        if (actionState == 2) {
            // Paired with s(true) in b.
            viewHolder.s(false);
            ViewGroup itemContainer = (ViewGroup) viewHolder.a;
            itemContainer.getChildAt(0).setBackgroundResource(R.drawable.shadow_bottom);
        } else if (actionState == 0) {
            if (viewHolder != null) {
                ((ViewGroup) viewHolder.a).getChildAt(0).setAlpha(0.5f);
            }
        }
    }


    @Override
    public final void k() {
    }
}
