/*
 * Calls onLoadMore when the user scrolls within visibleThreshold items of the end of a
 * RecyclerView list. onScrolled finds the last visible position for the layout manager type and
 * detects that a previous load finished by watching the item count grow. It then requests the next
 * page and stays in the loading state until the count grows again or reset or finishLoading is
 * called.
 */
package app.ads3

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessScrollListener : RecyclerView.OnScrollListener {
    private var visibleThreshold = 5
    private var currentPage = 0
    private var previousTotal = 0
    private var loading = true
    private var layoutManager: RecyclerView.LayoutManager

    /**
     * A GridLayoutManager argument typed as itself picks this more specific overload, so its
     * threshold stays 5 without the span multiplication.
     */
    constructor(layoutManager: LinearLayoutManager) {
        this.layoutManager = layoutManager
    }

    constructor(layoutManager: RecyclerView.LayoutManager) {
        this.layoutManager = layoutManager
        if (layoutManager is GridLayoutManager) {
            // With a span count of 3, the threshold becomes 15.
            visibleThreshold *= layoutManager.spanCount
        }
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        val totalItemCount = layoutManager.itemCount
        when (val manager = layoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions = manager.findLastVisibleItemPositions(null)
                // largest of the per-span last visible positions
                for (i in lastVisibleItemPositions.indices) {
                    if (i == 0) {
                        lastVisibleItemPosition = lastVisibleItemPositions[i]
                    } else if (lastVisibleItemPositions[i] > lastVisibleItemPosition) {
                        lastVisibleItemPosition = lastVisibleItemPositions[i]
                    }
                }
            }
            is GridLayoutManager -> lastVisibleItemPosition = manager.findLastVisibleItemPosition()
            is LinearLayoutManager -> lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        }
        // A shrinking count means the list was replaced, so paging restarts; at zero the next
        // growth is awaited as the first page.
        if (totalItemCount < previousTotal) {
            currentPage = 0
            previousTotal = totalItemCount
            if (totalItemCount == 0) loading = true
        }
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }
        // With 20 items, last visible position 16 and threshold 5, 21 > 20, so onLoadMore(1, 20)
        // runs.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            onLoadMore(++currentPage, totalItemCount)
            loading = true
        }
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)
    fun reset() {
        currentPage = 0
        previousTotal = 0
        loading = true
    }

    /**
     * Lets the next scroll trigger onLoadMore even if no items were added.
     */
    fun finishLoading() {
        loading = false
    }
}
