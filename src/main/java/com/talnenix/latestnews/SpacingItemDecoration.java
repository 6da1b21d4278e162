/*
 * Adds vertical gaps in a RecyclerView: a top gap on each listed position, and a bottom gap on the
 * last item.
 */
package com.talnenix.latestnews;

import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpacing;
    private int bottomSpacing;
    private SparseIntArray fullSpanPositions;

    public SpacingItemDecoration(float topSpacing, float bottomSpacing, int... fullSpanPositions) {
        // Fractional pixel values are truncated toward zero, so 8.7 becomes 8.
        this.topSpacing = (int) topSpacing;
        this.bottomSpacing = (int) bottomSpacing;
        this.fullSpanPositions = new SparseIntArray();
        for (int fullSpanPosition : fullSpanPositions) {
            // The map acts as a set keyed by position. A listed -1 would equal the lookup default
            // and read as absent.
            this.fullSpanPositions.put(fullSpanPosition, fullSpanPosition);
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        int totalCount = state.getItemCount();

        // Listed positions get a top offset; otherwise only the last item gets a bottom offset.
        if (fullSpanPositions.get(itemPosition, -1) != -1) {
            outRect.set(0, topSpacing, 0, 0);
        } else {
            // A listed last item gets only the top gap. Example: positions 0 and 5 with 10 items
            // give top gaps to items 0 and 5 and a bottom gap to item 9.
            if (itemPosition == totalCount - 1) {
                outRect.set(0, 0, 0, bottomSpacing);
            }
        }
    }
}
