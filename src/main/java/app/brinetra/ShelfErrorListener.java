/*
 * On any Volley request failure, shows the issues activity's empty state and leaves the loader's
 * page and hasMore unchanged.
 */
package app.brinetra;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ShelfErrorListener implements Response.ErrorListener {
    public final TitleIssuesLoader loader;

    public ShelfErrorListener(TitleIssuesLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.loader.titleActivity.showEmptyState();
    }
}
