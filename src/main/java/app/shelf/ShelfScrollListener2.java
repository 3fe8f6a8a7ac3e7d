/*
 * Loads the next page of newspaper titles as the shelf list scrolls near its end. It records
 * counts on the shelf and clears isLoading once the item count grows. When more pages exist, it
 * starts an ApiRequester with the shelf as its callback.
 */
package app.shelf;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiRequester;

public final class ShelfScrollListener2 extends RecyclerView.OnScrollListener {

    public final ShelfNewspapersView shelf;
    public final LinearLayoutManager layoutManager;

    public ShelfScrollListener2(ShelfNewspapersView shelf, LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.shelf = shelf;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        shelf.visibleCount = recyclerView.getChildCount();
        shelf.totalCount = layoutManager.getItemCount();
        shelf.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        // An item count larger than the last one seen means the previous page has arrived, so
        // another load may start.
        if (shelf.isLoading && shelf.totalCount > shelf.lastTotalCount) {
            shelf.isLoading = false;
            shelf.lastTotalCount = shelf.totalCount;
        }

        if (ShelfNewspapersView.hasMore && !shelf.isLoading) {
            // Example: with 20 items, 5 visible and the first visible at 15, diff is 15 <= 15, so
            // the next page is requested.
            int diff = shelf.totalCount - shelf.visibleCount;
            // the end of the list is visible: request the next page
            if (diff <= shelf.firstVisiblePosition) {
                shelf.progressLayout.setVisibility(View.VISIBLE);
                shelf.isLoading = true;

                // startPage is incremented after it is read, so each request asks for a new page.
                String url = "https://api.publisher.example/v2/user/shelf/titles/type/newspaper/status/0/page/" + ShelfNewspapersView.startPage++;
                new ApiRequester(ShelfNewspapersView.context, shelf).loadFresh(url, "load.more.shelf.newspapers");
            }
        }
    }
}
