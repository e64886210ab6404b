package com.lv.imanara.core.base.logic;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView のスクロールリスナー
 * 読み込み済みデータを保持する場合は、previousTotal を指定する（continue scrolling）
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLinearLayoutManager;

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    /**
     * With 0, the next page loads only once the last item is visible.
     */
    private int visibleThreshold = 0;   // The minimum amount of items to have below your current scroll position before loading more.
    private int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * Starts at 1, so the first onLoadMore call receives page 2.
     */
    private int current_page = 1;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.mLinearLayoutManager = layoutManager;
    }

    /**
     * With items already loaded, loading starts false, so reaching their end requests the next
     * page at once. A value of 0 or less behaves like the first constructor.
     */
    public EndlessScrollListener(LinearLayoutManager layoutManager, int previousTotal) {
        this.mLinearLayoutManager = layoutManager;
        if (previousTotal > 0) {
            this.previousTotal = previousTotal;
            this.loading = false;
        }
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // Loading ends only when the item count grows beyond previousTotal. If a load adds no
        // items, loading stays true and onLoadMore is not called again.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: total 20, visible 5, first visible 15. Then 20 - 5 = 15 <= 15 + 0, so the next
        // page loads.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached. Do something

            current_page++;

            onLoadMore(current_page);

            loading = true;
        }
    }

    protected abstract void onLoadMore(int current_page);
}
