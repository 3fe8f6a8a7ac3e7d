/*
 * Routes a Volley request error for the shelf list back to ShelfListFragment.onLoadResult. It
 * carries whether the failed request was a first load or a load-more, so the fragment can choose
 * between showing the empty state and ending paging.
 */
package app.shelf;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ShelfErrorListener implements Response.ErrorListener {
    public final boolean loadMore;
    public final ShelfListFragment fragment;

    public ShelfErrorListener(ShelfListFragment fragment, boolean loadMore) {
        this.loadMore = loadMore;
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        fragment.onLoadResult(loadMore);
    }
}
