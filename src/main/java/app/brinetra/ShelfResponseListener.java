/*
 * Handles the title-issues response. A true status stores the JSON on the loader and starts the
 * background parse. Otherwise it shows the empty state, first setting hasMore to false when the
 * error object carries code 1102. A JSONException is only logged, which leaves the screen
 * unchanged.
 */
package app.brinetra;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShelfResponseListener implements Response.Listener {
    public final TitleIssuesLoader loader;

    public ShelfResponseListener(TitleIssuesLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject j = (JSONObject) o;
        try {
            if (j != null && j.has("status") && j.getBoolean("status")) {
                this.loader.response = j;
                this.loader.loadIssues();
            }
            else {
                if (j.has("error")) {
                    JSONObject error = j.getJSONObject("error");

                    if (error.has("code") && error.getInt("code") == 1102) {
                        this.loader.hasMore = false;
                    }
                }
                this.loader.titleActivity.showEmptyState();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
