/*
 * Volley error listener for shelf requests that chooses its reaction by its tag. The constructor
 * sets that tag to the archived one, so a network error makes ShelfArchiveActivity show an empty
 * archived list.
 */
package app.cart;

import android.wl.paidlib.activity.ShelfArchiveActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

public final class ShelfErrorListener implements Response.ErrorListener {
    public final String tag;
    public final ShelfController controller;

    public ShelfErrorListener(ShelfController controller) {
        super();
        this.tag = "shelf.archived_newspapers.tag";
        this.controller = controller;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if(this.tag.equalsIgnoreCase("shelf.recents.volley.tag")){

            ((ShelfArchiveActivity)controller.activity).showRecentsError();
            return;

        } else if (this.tag.equalsIgnoreCase("shelf.archived_newspapers.tag")) {
            // A new empty list is created for each error.
            ArrayList list = new ArrayList<>();
            ((ShelfArchiveActivity)controller.activity).showArchivedIssues(list);
        }

    }
}
