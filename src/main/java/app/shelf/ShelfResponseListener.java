/*
 * Handles a successful Volley reply for the shelf list. A reply with status true is stored on the
 * fragment and parsed through loadTitles. Any other reply, or a malformed one, goes to
 * onLoadResult as a failure, keeping the first-load or load-more flag the listener was created
 * with.
 */
package app.shelf;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShelfResponseListener implements Response.Listener<JSONObject> {
    public final boolean loadMore;
    public final ShelfListFragment fragment;

    public ShelfResponseListener(ShelfListFragment fragment, boolean loadMore) {
        super();
        this.loadMore = loadMore;
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.has("status") && jsonObject.getBoolean("status")) {
                // Stored before loadTitles because ShelfLoadTask reads responseJson from the
                // fragment.
                fragment.responseJson = jsonObject;
                fragment.loadTitles(loadMore);
                return;
            }

            // The error block is only read here. An error that is not an object, or a code that is
            // not an integer, throws JSONException and reaches the same onLoadResult call in the
            // catch.
            if (jsonObject != null && jsonObject.has("error")) {
                JSONObject errorObject = jsonObject.getJSONObject("error");
                if (errorObject.has("code")) {
                    errorObject.getInt("code");
                }
            }

            fragment.onLoadResult(loadMore);
        }
        catch (JSONException e) {
            fragment.onLoadResult(loadMore);
            e.printStackTrace();
        }
    }
}
