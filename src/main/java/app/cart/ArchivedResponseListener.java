/*
 * Volley success listener that casts each reply to a JSONObject and hands it to ShelfController
 * under the archived-shelf tag, so the controller always takes its archived branch for these
 * replies.
 */
package app.cart;

import com.android.volley.Response;

import org.json.JSONObject;

public final class ArchivedResponseListener implements Response.Listener {
    public final String tag;
    public final ShelfController controller;

    public ArchivedResponseListener(ShelfController controller) {
        super();
        this.tag = "shelf.archived_newspapers.tag";
        this.controller = controller;
    }

    @Override
    public final void onResponse(Object result) {
        // The cast throws ClassCastException if Volley delivers anything other than a JSONObject.
        JSONObject response = (JSONObject) result;
        this.controller.handleResponse(response, this.tag);
    }
}
