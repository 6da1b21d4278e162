/*
 * Places RecyclerView items on a grid of spanCount columns whose rows are cellSize tall, where an
 * item may cover several columns and several rows. onLayoutChildren takes each item's size from
 * HomeActivity.buildSpanSize, or from its attached view when it has no post-layout position. It
 * packs the items left to right, row by row, skipping columns still held by taller items above,
 * and records the result per item in itemSpans and per row in spanIndexes. layoutChunk measures
 * and attaches groups of rows, and scrollVerticallyBy adds a group when scrolling exposes a gap.
 * firstLine, firstPosition, firstVisibleRow and lastVisibleRow carry the attached range between
 * these calls.
 */
package com.talnenix.latestnews;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnenix.latestnews.home.HomeActivity;

import java.util.ArrayList;

import listeners.HomeSpanListener;

public class FlexAndStaggeredLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Set by scrollToPosition; the next onLayoutChildren uses it once and clears it.
     */
    private boolean pendingScroll;
    /**
     * Row of the first attached item; the layout and scroll offsets take the first child's top as
     * the top of this row.
     */
    int firstLine;
    /**
     * Holds the row of the last attached item, set in layoutChunk from lastLineIndex and in
     * updateVisibleRange from firstLine.
     */
    private int firstPosition;
    /**
     * One past the lowest occupied row, taken in onLayoutChildren from the column free-row table;
     * for example, items filling rows 0 to 2 give 3.
     */
    private int maxLineIndex;
    private int spanCount = 1;
    /**
     * Has spanCount + 1 entries: the left x of each column, the last being getPaddingLeft() plus the usable
     * width.
     */
    private int[] columnOffsets;
    /**
     * Row height in pixels: the usable width divided by spanCount, then by scale. With scale at 1,
     * a one-column, one-row cell is square.
     */
    int cellSize;
    private float scale = 1.0f;
    private LayoutListener host;

    /**
     * These hold adapter positions, not rows, of the first and last attached items;
     * findViewByPosition turns positions into child indexes from firstVisibleRow.
     */
    private int firstVisibleRow;
    private int lastVisibleRow;
    /**
     * Keyed by adapter position; rebuilt by each onLayoutChildren and set to null by
     * onAdapterChanged.
     */
    private SparseArray<ItemSpan> itemSpans; //返回一个ItemSpan的列表，是布局管理器计算每个item所需的行列

    /**
     * Reused by layoutChunk for each child's decoration insets.
     */
    private final Rect tempRect = new Rect();
    /**
     * Entry r is the adapter position that starts row r. A row first reached through a taller
     * item's extra rows instead repeats the start of the row where that item begins. Rows that
     * share an entry are laid out together as one chunk.
     */
    private ArrayList spanIndexes;

    /**
     * Lays out one chunk: from row firstIndex it takes the following rows that share that row's
     * spanIndexes entry, and attaches adapter positions from that entry up to one before the next
     * distinct entry, or up to the last item. For example, spanIndexes [0, 0, 3] with firstIndex 0
     * lays out items 0 to 2. The top parameter is the y at which row 0 would sit.
     */
    private void layoutChunk(int firstIndex, int top, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int lineIndex = getSpanIndex(firstIndex); //首行行号
        int lineNo = getSpanIndex(firstIndex);
        int idx = firstIndex;
        while(++idx < getLineCount() && getSpanIndex(idx) == lineNo);
        // The start of the next distinct row minus one, or itemCount - 1 at the end, becomes the
        // last adapter position in the chunk.
        int lastLineIndex = idx != getLineCount() ? getSpanIndex(idx) : state.getItemCount();
        lastLineIndex--;
        // A chunk above firstLine is inserted before all children and one below is appended, so
        // child order matches adapter order as findViewByPosition needs.
        int firstChildPosition = firstIndex < firstLine ? 0 : getChildCount();

        boolean needsLayout = false; //是否需要布局的标记
        for(int lineIdx=lineIndex; lineIdx <= lastLineIndex; ++lineIdx) {
            View child = recycler.getViewForPosition(lineIdx);
            final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            needsLayout |= layoutParams.isItemChanged();

            ItemSpan itemSpan = itemSpans.get(lineIdx); //该lineIdx代表的列位置
            addView(child, firstChildPosition);

            // Width is the distance between the span's column edges; for example, offsets [0, 270,
            // 541, 811, 1082] with startIndex 1 and spanSize 2 give 541. With canScroll false, a
            // WRAP_CONTENT width is measured AT_MOST that size.
            final int childWidth = RecyclerView.LayoutManager.getChildMeasureSpec(columnOffsets[itemSpan.startIndex
                    + itemSpan.spanSize] - columnOffsets[itemSpan.startIndex],
                    View.MeasureSpec.EXACTLY, 0, layoutParams.width,
                    false);
            // Height is cellSize times the rows spanned, which ItemSpan keeps in column. With
            // canScroll true, only MATCH_PARENT or a fixed height is bound by it, while
            // WRAP_CONTENT is measured UNSPECIFIED.
            int hSpec = RecyclerView.LayoutManager.getChildMeasureSpec(cellSize * itemSpan.column, View.MeasureSpec.EXACTLY, 0, layoutParams.height, true);
            Rect decorRect = tempRect;
            calculateItemDecorationsForChild(child, decorRect);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins and decoration insets are taken out of both specs before measuring, so the
            // decorated size fits the span.
            int widthSpec = adjustMeasureSpec(childWidth, lp.leftMargin + decorRect.left, lp.rightMargin + decorRect.right);
            int heightSpec = adjustMeasureSpec(hSpec, lp.topMargin + decorRect.top, lp.bottomMargin + decorRect.bottom);
            child.measure(widthSpec, heightSpec);

            int l = columnOffsets[itemSpan.startIndex] + layoutParams.leftMargin; //子item的left
            // For example, with top -480 and cellSize 240, an item in row 3 starts at 240 plus its
            // top margin.
            int t = top + itemSpan.row * cellSize + layoutParams.topMargin; //子item的top
            int r, b;
            r = l + getDecoratedMeasuredWidth(child);
            b = t + getDecoratedMeasuredHeight(child);
            layoutDecorated(child, l, t, r, b);
            layoutParams.spanSize = itemSpan.spanSize;
            layoutParams.column = itemSpan.column;
            ++firstChildPosition;
        }

        // Widens the attached range: firstVisibleRow and lastVisibleRow take adapter positions,
        // while firstLine and firstPosition take the rows of those items.
        if (lineIndex < firstVisibleRow) {
            firstVisibleRow = lineIndex;
            firstLine = getRowStart(lineIndex);
        }
        if (lastLineIndex > lastVisibleRow) {
            lastVisibleRow = lastLineIndex;
            firstPosition = getRowStart(lastLineIndex);
        }

        if (!needsLayout) {
            //当前分组中没有子类发生移动，不需要再去布局
            int rowNo = itemSpans.get(lineIndex).row;
            int lastItemRowNo = itemSpans.get(lastLineIndex).row;
        }
    }

    /**
     * Clamps firstLine so that the rows from it to the end fill at least the screen. It then
     * collapses the attached range onto the first item of row firstLine, so the following
     * layoutChunk calls can widen it again.
     */
    private void updateVisibleRange() {
        // For example, getHeight() of 1000 and cellSize 240 give ceil(4.17) + 1 = 6.
        int n = (int) Math.ceil((float) getHeight() / cellSize) + 1;
        // For example, maxLineIndex 20 with n 6 bounds firstLine by the row of the item that
        // starts row 14: a firstLine of 17 drops to that row and one of 10 stays. With fewer than
        // n rows the bound is 0.
        int firstLine = maxLineIndex < n ? 0 : getRowStart(getSpanIndex(maxLineIndex - n));
        if (this.firstLine > firstLine) {
            this.firstLine = firstLine;
        }
        firstVisibleRow = getSpanIndex(this.firstLine);
        firstLine = this.firstLine;
        firstPosition = firstLine;
        lastVisibleRow = firstVisibleRow;
    }

    private int getSpanIndex(int adapterPosition) {
        // Takes a row number. This throws when spanIndexes is null, before the first layout or
        // after onAdapterChanged, or when the row has no entry.
        return (Integer) spanIndexes.get(adapterPosition);
    }

    /**
     * Maps an adapter position to the row where that item starts, or to -1 for a position at or
     * past the number of placed items.
     */
    final int getRowStart(int adapterPosition) {
        return adapterPosition < itemSpans.size() ? itemSpans.get(adapterPosition).row : -1;
    }

    /**
     * Placement of one item: row is where it starts, and column is filled from SpanInfo.spanRow.
     * startIndex indexes columnOffsets, and startIndex + spanSize indexes its right edge.
     */
    private static final class ItemSpan {

        ItemSpan(int row, int column, int startIndex, int spanSize) {
            this.row = row;
            this.column = column;
            this.startIndex = startIndex;
            this.spanSize = spanSize;
        }

        final int row;
        final int column; //跨行数
        final int startIndex; //起始列
        final int spanSize; //跨度
    }

    /**
     * Counts the rows recorded in spanIndexes; this is 0 before the first layout or after
     * onAdapterChanged.
     */
    private int getLineCount() {
        return spanIndexes != null ? spanIndexes.size() : 0;
    }

    /**
     * Appends only when lineNo is past the end, so the first value written for a row stays and
     * later calls for that row do nothing. Each call appends at most one entry.
     */
    private void assignSpan(int lineNo, int adapterPosition) {
        if (getLineCount() < (lineNo + 1)) {
            spanIndexes.add(adapterPosition);
        }
    }

    /**
     * For example, freeRows [2, 1] with size 1 at row 1 gives true for start 1 but false for start
     * 0.
     */
    private static boolean columnsFree(int[] freeRows, int start, int size, int row) {
        for (int c = start; c < start + size; ++c) {
            if (freeRows[c] > row) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shrinks an AT_MOST or EXACTLY spec by both insets and keeps the mode; for example, EXACTLY
     * 270 with insets 8 and 12 becomes EXACTLY 250. UNSPECIFIED specs, and specs with both insets
     * zero, pass through unchanged.
     */
    private static int adjustMeasureSpec(int spec, int startInset, int endInset) {
        if (startInset != 0 || endInset != 0) {
            int mode = View.MeasureSpec.getMode(spec);
            if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
                int size = View.MeasureSpec.getSize(spec) - startInset - endInset;
                return View.MeasureSpec.makeMeasureSpec(size, mode);
            }
        }
        return spec;
    }

    /**
     * host has to be a HomeSpanListener whose activity is a HomeActivity, because onLayoutChildren
     * casts to both.
     */
    public FlexAndStaggeredLayoutManager(HomeSpanListener host, int spanCount) {
        this.host = host;
        this.spanCount = spanCount;
        scale = 1.0f;
        requestSimpleAnimationsInNextLayout();
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // For example, width 1082 with no padding and spanCount 4 gives 270 per column, and
        // cellSize 270 at scale 1.
        int widthPerSpan = (int) Math.floor((getWidth() - getPaddingLeft() - getPaddingRight()) / spanCount);
        cellSize = (int) Math.floor(1f / scale * widthPerSpan);
        columnOffsets = new int[spanCount + 1];
        final int desiredWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int itemCount = state.getItemCount();
        itemSpans = new SparseArray<>(itemCount);
        spanIndexes = new ArrayList();
        // Row 0 starts at adapter position 0 even when there are no items.
        assignSpan(0, 0);

        int widthOffset = getPaddingLeft();
        columnOffsets[0] = widthOffset;
        int availWidth = desiredWidth / spanCount;
        int minDistLeft = desiredWidth % spanCount;
        // Spreads the width remainder over the columns one pixel at a time. For example, usable
        // width 1082 and spanCount 4 (270 each, remainder 2) give offsets 0, 270, 541, 811, 1082.
        for (int i = 1, extra = 0; i <= spanCount; ++i) {
            extra += minDistLeft;
            if (extra > 0 && spanCount - extra < minDistLeft) {
                widthOffset += availWidth + 1;
                extra -= spanCount;
            } else {
                widthOffset += availWidth;
            }
            columnOffsets[i] = widthOffset;
        }

        // groupCounter is the current row and spanCounter the next column to try in it.
        int groupCounter = 0;
        int spanCounter = 0;

        // Entry c is the row at which column c becomes free again. An item may be placed only where
        // that value is at most the current row in every column it spans.
        int[] tempPositionSpanSizes = new int[spanCount];
        for (int i = 0; i < itemCount; ++i) {
            SpanInfo spanInfo;
            // The result is the post-layout position, or -1 for an item that has none;
            // buildSpanSize receives this value.
            int type = recycler.convertPreLayoutPositionToPostLayout(i);
            if (type == -1) {
                spanInfo = SpanInfo.DEFAULT;
                // Reuses the span kept in an attached child's LayoutParams, where column holds the
                // rows spanned. With no matching child, the item counts as one column by one row.
                for(int j=0; j < getChildCount(); ++j) {
                    View child = getChildAt(j);
                    if (i == getPosition(child)) {
                        FlexAndStaggeredLayoutManager.LayoutParams lp = (FlexAndStaggeredLayoutManager.LayoutParams) child.getLayoutParams();
                        spanInfo = new SpanInfo(lp.spanSize, lp.column);
                        break;
                    }
                }
            } else {
                spanInfo = HomeActivity.buildSpanSize((HomeActivity) ((HomeSpanListener) host).activity, type);
            }
            //跨度不能大于spanCount
            if (spanInfo.spanSize > spanCount) {
                // The clamp writes into the returned SpanInfo object itself.
                spanInfo.spanSize = spanCount;
            }

            int column;
            boolean newGroup = (spanInfo.spanSize + spanCounter) > spanCount;
            // Example with spanCount 2: A covers column 0 for two rows and B takes column 1 of row
            // 0. C, one by one, opens row 1, but column 0 is held until row 2, so C moves to
            // column 1.
            while(true) {
                if (newGroup) {
                    spanCounter = 0; //新的分组从0开始
                    groupCounter++; //分组的数量加一
                    assignSpan(groupCounter, i);
                }
                //跳过仍被上方多行item占据的列
                if (columnsFree(tempPositionSpanSizes, spanCounter, spanInfo.spanSize, groupCounter)) {
                    column = spanCounter;
                    spanCounter += spanInfo.spanSize;
                    break;
                }
                ++spanCounter;
                // Once the item no longer fits to the right of spanCounter, the next pass opens a
                // new row.
                if ((spanInfo.spanSize + spanCounter) > spanCount) {
                    newGroup = true;
                } else {
                    newGroup = false;
                }
            }

            // ItemSpan receives spanRow as its column field and the chosen column as startIndex.
            ItemSpan newItemSpan = new ItemSpan(groupCounter, spanInfo.spanRow, column, spanInfo.spanSize);
            itemSpans.put(i, newItemSpan);

            for (int c = 0; c < spanInfo.spanSize; ++c) {
                // The covered columns stay busy until row groupCounter + spanRow; in the example,
                // A sets column 0 to 2.
                tempPositionSpanSizes[column + c] = spanInfo.spanRow + groupCounter;
            }

            //对没有的占据的行需补齐
            if (spanInfo.spanRow > 1) {
                // Rows covered by the item's lower part that have no entry yet get this row's
                // starting position, so they join its chunk. In the example, spanIndexes becomes
                // [0, 0] and C is laid out with row 0.
                int positionSpanIndex = getSpanIndex(groupCounter);
                for(int r = 1; r < spanInfo.spanRow; ++r) {
                    assignSpan(groupCounter + r, positionSpanIndex); //填补其他行
                }
            }
        }
        maxLineIndex = tempPositionSpanSizes[0];
        for(int i = 1; i < spanCount; ++i) {
            int size = tempPositionSpanSizes[i];
            if(size > maxLineIndex) {
                maxLineIndex = size;
            }
        }

        // With no items, the attached views are only scrapped and the range is reset; row 0 still
        // maps to position 0.
        if (state.getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            firstLine = 0;
            updateVisibleRange();
        } else {
            // On a layout with no children and no pending scroll, row 0 starts at the top padding.
            int tmpFirstCellTopOffset = getPaddingTop(); //item的顶部top位移
            if (pendingScroll) {
                // After scrollToPosition, row firstLine lands at the top edge.
                tmpFirstCellTopOffset = -(firstLine * cellSize);
                pendingScroll = false;
            }
            else if (getChildCount() != 0) {
                View view = getChildAt(0);
                int top = view.getTop() - getTopDecorationHeight(view);
                int firstRowTop = (firstLine * cellSize);
                tmpFirstCellTopOffset = top - firstRowTop;
                updateVisibleRange();
            }
            detachAndScrapAttachedViews(recycler);
            int lastLayoutIdx = state.getItemCount() - 1;
            int lastPosition;
            int position = firstLine;
            // Lays out chunk after chunk downward from row firstLine until lastVisibleRow reaches
            // the last adapter position, with no bound from the view height. The inner while skips
            // the rows that belonged to the chunk just laid out.
            do {
                layoutChunk(position, tmpFirstCellTopOffset, recycler, state);
                lastPosition = position;
                int groupNo = getSpanIndex(lastPosition);
                while(++lastPosition < getLineCount() && getSpanIndex(lastPosition) == groupNo);
                position = lastPosition;
            } while (lastVisibleRow < lastLayoutIdx);
        }

    }

    @Override
    public final void scrollToPosition(int position) {
        // Before the first layout, or after onAdapterChanged, the call is ignored.
        if (itemSpans == null) {
            return;
        }
        // Clamps the position to the last item, getItemCount() - 1.
        firstLine = getRowStart(position >= getItemCount() ? getItemCount() - 1 : position);
        // updateVisibleRange may pull firstLine up so that the last screen stays full.
        updateVisibleRange();
        // This makes the next onLayoutChildren shift children by -(firstLine * cellSize).
        pendingScroll = true;
        removeAllViews();
        requestLayout();
    }

    @Override
    public final int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0)
            return 0;

        int rowLengthUpUntil = getPaddingTop();
        // The offset is getPaddingTop() plus the rows above times cellSize, minus the first child's top.
        int paddingAndCompletedRows = rowLengthUpUntil + (firstLine * cellSize);
        View view = getChildAt(0);
        int currentRowOffset = view.getTop() - getTopDecorationHeight(view);
        // For example, top padding 16, firstLine 4, cellSize 240 and a first child at -60 give 16
        // + 960 + 60 = 1036.
        return paddingAndCompletedRows - currentRowOffset;
    }

    /**
     * For example, 3 rows of 270 with 16 pixels of top and bottom padding give 842.
     */
    @Override
    public final int computeVerticalScrollRange(RecyclerView.State state) {
        // Counts rows of cellSize each, plus getPaddingTop() and getPaddingBottom().
        return getPaddingTop() + (getLineCount() * cellSize) + getPaddingBottom();
    }

    @Override
    public final int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    /**
     * Ignored before the first layout; clamps the target like scrollToPosition and hands the
     * scrolling to a FlexSmoothScroller built with this manager.
     */
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (itemSpans == null) {
            return;
        }
        int pos = position >= getItemCount() ? getItemCount() - 1 : position;
        FlexSmoothScroller scroller = new FlexSmoothScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(pos);
        startSmoothScroll(scroller);
    }

    /**
     * dx is the vertical distance: a positive value moves content up to reveal later rows. The
     * method may lay out one chunk at the end it scrolls toward, then shifts all children and
     * returns the distance applied.
     */
    @Override
    public final int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        // This is the decorated top of the first child, which sits on row firstLine.
        View childInNegativeDirection = getChildAt(0);
        int topOffset = childInNegativeDirection.getTop()
                - getTopDecorationHeight(childInNegativeDirection);

        int delta;
        if (dx >= 0) { // user scroll down
            View childInPositiveDirection = getChildAt(getChildCount() - 1); //屏幕最后一个显示的item位置
            int bottomOffset = childInPositiveDirection.getBottom() + getBottomDecorationHeight(childInPositiveDirection); //加上底部装饰高度
            delta = bottomOffset - getHeight();
            // Once the last position is visible, dx is capped so the last child's bottom stops at
            // getHeight() - getPaddingBottom().
            if (lastVisibleRow == getItemCount() - 1) {
                int remainingSpaceToScroll = Math.max(getPaddingBottom() + delta, 0);
                dx = Math.min(dx, remainingSpaceToScroll);
            }

            // When the bottom would rise above getHeight(), lays out the chunk after firstPosition.
            if (bottomOffset - dx < getHeight()) {
                // The next chunk begins at the first row after firstPosition, the last attached
                // item's row, whose spanIndexes entry differs from that row's.
                int position = firstPosition + 1; //下个要layout的view position
                while (position < getLineCount() && getSpanIndex(position) == getSpanIndex(firstPosition)) {
                    ++position;
                }
                if (position < getLineCount()) {
                    // Placed with row 0 at topOffset - firstLine * cellSize in pre-scroll
                    // coordinates; offsetChildrenVertical below then moves it with the rest.
                    layoutChunk(position, topOffset - firstLine * cellSize, recycler , state);
                }
            }
            int positionCopy = firstLine;
            int groupNo = getSpanIndex(positionCopy);
            while(++positionCopy < getLineCount() && getSpanIndex(positionCopy) == groupNo);
            int lastIndex = positionCopy != getLineCount() ? getSpanIndex(positionCopy) : state.getItemCount();
            lastIndex--;
            View lastChild = getChildAt(lastIndex - firstVisibleRow);
            lastChild.getBottom();
            getBottomDecorationHeight(lastChild);

        } else {
            // user scroll up
            if(firstLine == 0) {//已到第一个item，但是topOffset还有差值【往下扯】
                // For example, with getPaddingTop() of 16 and topOffset -40, dx cannot go below -56.
                int topOffsetDelta = getPaddingTop() - topOffset;
                dx = Math.max(dx, -topOffsetDelta);
            }

            // When the first child's top would reach 0 or below, the chunk holding row firstLine -
            // 1 is prepended, and layoutChunk then lowers firstLine and firstVisibleRow.
            if(topOffset - dx >= 0) { // 【往下扯】
                int position = firstLine - 1;
                if(position >= 0) {
                    layoutChunk(position, topOffset - firstLine * cellSize, recycler , state);
                }
            }
            View firstChild = getChildAt(getSpanIndex(firstPosition) - firstVisibleRow);
            if(firstChild != null) {
                firstChild.getTop();
                getTopDecorationHeight(firstChild);
            }
        }
        // Children move by -dx, limited to -300 when dx is larger; the distance moved is returned.
        int moved = dx < 300 ? dx : 300;
        // Upward scrolls pass through uncapped apart from the limit at firstLine 0.
        offsetChildrenVertical(-moved);

        return moved;
    }

    @Override
    public final boolean canScrollVertically() {
        return true;
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public final RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new LayoutParams(context, attrs);
    }

    /**
     * Keeps margins when the source params carry them.
     */
    @Override
    public final RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) lp)
                : new LayoutParams(lp);
    }

    /**
     * Returning false for any other type makes RecyclerView convert the params through
     * generateLayoutParams, so the casts in layoutChunk hold.
     */
    @Override
    public final boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    /**
     * For example, firstVisibleRow 12 and lastVisibleRow 20 map position 15 to child 3, which
     * relies on the children being attached in adapter order.
     */
    @Override
    public final View findViewByPosition(int position) {
        if (position < firstVisibleRow || position > lastVisibleRow) return null;
        return getChildAt(position - firstVisibleRow);
    }

    /**
     * Clears all layout state so the next onLayoutChildren starts from row 0; scrollToPosition and
     * smoothScrollToPosition do nothing until then.
     */
    @Override
    public final void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        itemSpans = null;
        spanIndexes = null;
        firstVisibleRow = 0;
        firstLine = 0;
        lastVisibleRow = 0;
        firstPosition = 0;
        cellSize = 0;
        pendingScroll = false;
    }

    /**
     * spanSize and column are written in layoutChunk and read back in onLayoutChildren for items of type -1.
     */
    public static class LayoutParams extends RecyclerView.LayoutParams {

        /**
         * item跨span数
         */
        int spanSize;

        /**
         * item跨行数
         */
        int column;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams() {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface LayoutListener {
    }

    /**
     * 当前条目占用的规格信息
     */
    public static final class SpanInfo {

        /**
         * A single shared instance, used for an item with no post-layout position whose view is
         * not attached.
         */
        public static final SpanInfo DEFAULT = new SpanInfo(1, 1); //一般默认都是span：1，row：1

        public SpanInfo(int spanSize, int spanRow) {
            this.spanSize = spanSize;
            this.spanRow = spanRow;
        }

        /**
         * 跨span数
         */
        public int spanSize;

        /**
         * 跨行数
         */
        public int spanRow;
    }
}
