/*
 * On each scroll, adds the grid's visible child count to the first visible position and compares
 * the sum with the adapter's item count. When the end is reached and neither subclass flag reports
 * a load, it calls loadMore. Subclasses must raise one of the two flags by the time loadMore
 * returns. Otherwise every further scroll event at the bottom calls loadMore again.
 */
package com.app.core;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls loadMore once the last items of the grid come into view, unless a load is running.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public GridLayoutManager layoutManager;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visible = layoutManager.getChildCount();
        int total = layoutManager.getItemCount();
        int first = layoutManager.findFirstVisibleItemPosition();
        // A first position of -1, meaning no item is laid out, is excluded. Example: visible 6,
        // first 14 and total 20 give 20 >= 20, so a load starts; with first 13 the sum is 19 and
        // nothing happens.
        if (!isLoading() && !isLoadingMore() && first >= 0 && visible + first >= total) {
            loadMore();
        }
    }

    public abstract boolean isLoading();

    public abstract boolean isLoadingMore();

    public abstract void loadMore();
}
