/*
 * Builds one shelf title from JSON: its name fields, an optional date range, a count, and a
 * ShelfVolume for each element of its volumes array.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One title on the shelf with the first of its purchased volumes.
 */
public final class ShelfSection {
    public String title, titleId, titleName, titleType;
    public String fromDate, tillDate;
    public ArrayList<ShelfVolume> volumes = new ArrayList<>();
    /**
     * Number of volumes of the title on the shelf, which may exceed volumes.size().
     */
    public int totalCount;

    /**
     * From one element of a shelf reply's data; its header is the title's name.
     */
    public ShelfSection(JSONObject json) {
        titleId = json.optString("title_id");
        titleName = json.optString("title_name");
        // title repeats titleName, so views that read either field show the same header.
        title = titleName;
        titleType = json.optString("title_type");
        // The null fallback lets callers tell a missing date apart, since a missing key gives null
        // instead of "".
        fromDate = json.optString("from_date", null);
        tillDate = json.optString("till_date", null);
        // Read from the reply, not counted from the array; 0 when the key is absent, even if
        // volumes are present.
        totalCount = json.optInt("total_count");
        JSONArray items = json.optJSONArray("volumes");
        // A missing volumes array leaves the list empty, and the guard is checked again on every
        // pass.
        for (int i = 0; items != null && i < items.length(); i++) {
            volumes.add(new ShelfVolume(items.optJSONObject(i)));
        }
    }
}
