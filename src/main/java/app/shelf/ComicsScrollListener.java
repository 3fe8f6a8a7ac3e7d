/*
 * Pages a ComicsShelfView as it scrolls. Each event stores the list counts on the shelf. Once the
 * end is in view, no request is out and more pages remain, it passes the next page's URL to
 * ApiRequester with the shelf as callback.
 */
package app.shelf;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConfiguration;
import app.net.ApiRequester;

public final class ComicsScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final ComicsShelfView shelf;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.shelf.visibleCount = recyclerView.getChildCount();
        this.shelf.totalCount = this.layoutManager.getItemCount();
        this.shelf.firstVisible = this.layoutManager.findFirstVisibleItemPosition();
        // With loading set and the item count grown past lastTotal, a page has arrived, so loading
        // clears. The shelf starts with loading true and lastTotal 0.
        if((this.shelf.loading) && this.shelf.totalCount > this.shelf.lastTotal) {
            this.shelf.loading = false;
            this.shelf.lastTotal = this.shelf.totalCount;
        }

        // Request the next page once the end of the list is in view
        if(ComicsShelfView.hasMore && !this.shelf.loading && this.shelf.totalCount - this.shelf.visibleCount <= this.shelf.firstVisible) {
            // Example: 20 items, 6 shown and the first visible at 14 give 20 - 6 = 14 <= 14, so a
            // request goes out.
            this.shelf.footer.setVisibility(View.VISIBLE);
            this.shelf.loading = true;
            String url = "https://api.bookshelf.example/v2/user/shelf/titles/type/comic/status/0/page/" + ComicsShelfView.pageNumber++ + "?wl=" + AppConfiguration.getInstance().whitelabelKey;
            new ApiRequester(ComicsShelfView.context, this.shelf).loadFresh(url, "load.more.shelf.comics");
        }
    }

    public ComicsScrollListener(ComicsShelfView shelf, LinearLayoutManager layoutManager) {
        super();
        this.layoutManager = layoutManager;
        this.shelf = shelf;
    }
}
