/*
 * Drives paging of ShelfListFragment. Each scroll stores the visible count, the item count and the
 * first visible position on the fragment, and near the end of the list the listener asks for the
 * next page. isLoading blocks a second request until the list has grown or the load has ended.
 */
package app.shelf;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ShelfScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final ShelfListFragment fragment;

    public ShelfScrollListener(ShelfListFragment fragment, LinearLayoutManager layoutManager) {
        super();
        this.layoutManager = layoutManager;
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        fragment.visibleCount = recyclerView.getChildCount();
        fragment.totalCount = layoutManager.getItemCount();
        fragment.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        // Ends the loading state once the item count exceeds the last recorded one. For example, a
        // first page of 20 items gives 20 > 0, which clears isLoading and records 20.
        if (fragment.isLoading && fragment.totalCount > fragment.lastTotalCount) {
            fragment.isLoading = false;
            fragment.lastTotalCount = fragment.totalCount;
        }

        // Fires when the last item is on screen. For example, 40 items with 6 visible and the
        // first visible at 34 gives 40 - 6 = 34 <= 34.
        if (fragment.hasMore && !fragment.isLoading && (fragment.totalCount - fragment.visibleCount) <= fragment.firstVisiblePosition) {
            fragment.isLoading = true;
            // Raised before loadPage because loadPage puts page into the URL. onLoadResult lowers
            // it again after an offline failure.
            fragment.page++;
            fragment.loadPage(true);
        }
    }
}
