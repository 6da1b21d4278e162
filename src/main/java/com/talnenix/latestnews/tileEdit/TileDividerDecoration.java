/*
 * Item decoration that draws a horizontal divider drawable over the bottom edge of a child when
 * the next child sits directly below it at the same depth. hideDivider is always true, so
 * getItemOffsets reserves no space and the divider overlaps the last pixels of the upper child
 * instead of pushing items apart. The divider's alpha follows the two children's alphas, so it
 * fades along with them.
 */
package com.talnenix.latestnews.tileEdit;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class TileDividerDecoration extends RecyclerView.ItemDecoration {

    private final boolean hideDivider;
    private final int dividerHeight;
    private final Drawable divider;

    public TileDividerDecoration(Drawable divider) {
        this.divider = divider;
        // A null drawable gives height 0, and onDrawOver then skips every pair, so divider is never
        // used.
        if (divider != null) {
            this.dividerHeight = divider.getIntrinsicHeight();
        } else {
            this.dividerHeight = 0;
        }
        this.hideDivider = true;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hideDivider) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    // Draws a divider between adjacent visible children that touch and are aligned.
    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        // With hideDivider true the leeway is 1, so the gap between a child's bottom and the next
        // child's top, translations included, must be under 1px. A bottom of 300 and a next top of
        // 300.5 draw a divider, but a next top of 301 does not.
        float leeway = hideDivider ? 1 : dividerHeight + 1;
        // The loop stops one short of the end, so the last child never gets a divider.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            View next = parent.getChildAt(i + 1);

            if (child.getVisibility() != View.VISIBLE || next.getVisibility() != View.VISIBLE) {
                continue;
            }

            float childBottom = child.getBottom() + child.getTranslationY();
            float nextTop = next.getTop() + next.getTranslationY();
            float left = child.getRight() + child.getTranslationX();
            float right = next.getLeft() + next.getTranslationX();

            if (dividerHeight == 0) {
                continue;
            }
            if (Math.abs(nextTop - childBottom) >= leeway) {
                continue;
            }

            float childStart = ViewCompat.getTranslationZ(child);
            float childEnd = childStart + ViewCompat.getElevation(child);
            float nextStart = ViewCompat.getTranslationZ(next);
            float nextEnd = nextStart + ViewCompat.getElevation(next);
            // Children whose translationZ plus elevation differ by 1 or more are treated as
            // separate layers and get no divider.
            if (Math.abs(childEnd - nextEnd) < 1) {
                float childAlpha = child.getAlpha();
                float nextAlpha = next.getAlpha();

                int translationX = (int) (child.getTranslationX() + 0.5f);
                int translationY = (int) (child.getTranslationY() + 0.5f);

                int top;
                int bottom;
                if (dividerHeight != 0) {
                    int childLeft = child.getLeft();
                    int childRight = child.getRight();
                    // The divider is drawn inside the upper child: a bottom of 300 with a height
                    // of 2 gives bounds from 298 to 300, then shifted by the child's rounded
                    // translation.
                    top = child.getBottom() - (hideDivider ? dividerHeight : 0);
                    bottom = top + dividerHeight;
                    // Maps the sum of the two alphas onto 0–255. Both at 1 give 255.5, truncated
                    // to 255; 1 and 0.5 give 191.75, so 191.
                    int alpha = (int) ((childAlpha + nextAlpha) * 127.5f + 0.5f);
                    divider.setAlpha(alpha);
                    divider.setBounds(
                            childLeft + translationX,
                            top + translationY,
                            childRight + translationX,
                            bottom + translationY);
                    divider.draw(c);
                }
            }
        }
    }
}
