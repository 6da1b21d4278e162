package news;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging in both directions for a linear list: reaching the end asks for the next page
 * (onLoadMore / onPageEnd), pulling past the top asks for newer items (onLoadNewer / onPageStart).
 * The second argument of each callback is the current item count; a new request waits until the
 * count has changed. With reversed = true the list grows upwards and the two ends swap.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private final boolean reversed;
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = false;
    private boolean loadingNewer = false;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this(layoutManager, false);
    }

    public EndlessScrollListener(LinearLayoutManager layoutManager, boolean reversed) {
        this.layoutManager = layoutManager;
        this.reversed = reversed;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (total != previousTotal) {
            // The list changed: whatever was pending has arrived (or the list was reset).
            if (total < previousTotal) {
                currentPage = 0;
            }
            previousTotal = total;
            loading = false;
            loadingNewer = false;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        boolean nearEnd = reversed ? first <= VISIBLE_THRESHOLD : last + VISIBLE_THRESHOLD >= total;
        boolean atStart = reversed ? last >= total - 1 : first == 0;
        boolean towardsEnd = reversed ? dy < 0 : dy > 0;
        if (!loading && towardsEnd && nearEnd) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage, total);
            onPageEnd(currentPage, total);
        } else if (!loadingNewer && !towardsEnd && dy != 0 && atStart) {
            loadingNewer = true;
            onLoadNewer(currentPage, total);
            onPageStart(currentPage, total);
        }
    }

    public void onLoadMore(int page, int totalItemsCount) {
    }

    public void onLoadNewer(int page, int totalItemsCount) {
    }

    public void onPageStart(int page, int totalItemsCount) {
    }

    public void onPageEnd(int page, int totalItemsCount) {
    }
}
