/*
 * RecyclerView decoration that splits the given space between items. Each item gets half of it
 * below, and every item but the first gets half above: a space of 20 gives 10 above and 10 below.
 */
package app.download;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public SpaceItemDecoration(int space) {
        this.space = space / 2;
    }

    private int space;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            // The first adapter position gets a 1-pixel top instead. Integer halving drops the
            // remainder of an odd space, so 15 gives 7.
            outRect.top = 1;
        } else {
            outRect.top = this.space;
        }
        outRect.bottom = this.space;
        outRect.left = 0;
        outRect.right = 0;
    }
}
