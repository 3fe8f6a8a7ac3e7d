/*
 * Drives paging of the archived-book list. Each scroll updates the view's counts, and near the end
 * of the list the listener requests the next page with the view as the callback. isLoading is
 * shared with the load-more task and with onLoadFailed, and it keeps a second request from
 * starting while one is pending.
 */
package app.shelf;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConfiguration;
import app.net.ApiRequester;

public final class ArchivedBooksScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;
    public final ArchivedBooksView archivedBooksView;

    public ArchivedBooksScrollListener(ArchivedBooksView archivedBooksView, LinearLayoutManager layoutManager) {
        super();
        this.layoutManager = layoutManager;
        this.archivedBooksView = archivedBooksView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Refreshed on every scroll. The two checks below read these stored values.
        archivedBooksView.visibleCount = recyclerView.getChildCount();
        archivedBooksView.totalCount = layoutManager.getItemCount();
        archivedBooksView.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        // Ends the loading state once the item count has grown past the last recorded one. For
        // example, the first scroll after a 10-item first page sees 10 > 0, so isLoading, which
        // starts true, is cleared and 10 is recorded.
        if (archivedBooksView.isLoading && archivedBooksView.totalCount > archivedBooksView.lastTotalCount) {
            archivedBooksView.isLoading = false;
            archivedBooksView.lastTotalCount = archivedBooksView.totalCount;
        }

        // Fires when the items not on screen number no more than the first visible position. For
        // example, with 20 items, 5 visible and the first visible at 15, 20 - 5 = 15 <= 15, so the
        // last row is on screen.
        if (ArchivedBooksView.hasMore && !archivedBooksView.isLoading && (archivedBooksView.totalCount - archivedBooksView.visibleCount) <= archivedBooksView.firstVisiblePosition) {
            archivedBooksView.progressLayout.setVisibility(View.VISIBLE);
            archivedBooksView.isLoading = true;
            // startPage is static and post-incremented, so the first load-more asks for page 2 and
            // the next for 3. The tag must match the one ArchivedBooksView.onResponse checks.
            String url = "https://api.publisher.example/v2/user/shelf/titles/type/book/status/0/page/" + (ArchivedBooksView.startPage++) + "?wl=" + AppConfiguration.getInstance().whitelabelKey;

            ApiRequester requester = new ApiRequester(ArchivedBooksView.context, archivedBooksView);
            String tag = "load.more.archived.shelf.books";
            requester.loadFresh(url, tag);
        }
    }
}
