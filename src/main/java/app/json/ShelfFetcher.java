/*
 * Reads a shelf reply into ShelfSections, one per element of its data array, kept in array order.
 */
package app.json;

import android.content.Context;

import java.util.ArrayList;

import app.model.ShelfSection;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a shelf reply ({status, data: [title with its volumes]}) into one ShelfSection per title.
 * titles and items are the same list, under the names the shelf views and the archive read.
 */
public final class ShelfFetcher {
    public ArrayList<ShelfSection> titles = new ArrayList<>();
    /**
     * Both fields point to one list object, so an add through either name shows through the other;
     * assigning a new list to one does not change the other.
     */
    public ArrayList<ShelfSection> items = titles;

    public ShelfFetcher(Context context) {
    }

    /**
     * A reply without a data array leaves the lists empty.
     */
    public final void parse(JSONObject response) {
        // A null response and a data value that is not an array both end as null here, and the
        // loop condition checks for it on every pass.
        JSONArray data = response == null ? null : response.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            titles.add(new ShelfSection(data.optJSONObject(i)));
        }
    }
}
