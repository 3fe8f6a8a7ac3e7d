/*
 * Reads one shelf volume from JSON, keeping the reply's images object as it is instead of copying
 * it.
 */
package app.model;

import org.json.JSONObject;

/**
 * A purchased volume on the shelf.
 */
public final class ShelfVolume {
    public String id, title;
    /**
     * Cover URLs keyed by size, e.g. "150" and "300".
     */
    public JSONObject thumbnails = new JSONObject();
    /**
     * UTC, "yyyy-MM-dd HH:mm:ss".
     */
    public String publishDate;

    /**
     * From one shelf item: volume_id, volume_name, the images object and the date.
     */
    public ShelfVolume(JSONObject json) {
        // json must not be null; missing keys give empty strings.
        id = json.optString("volume_id");
        title = json.optString("volume_name");
        JSONObject images = json.optJSONObject("images");
        // Without an images object the field keeps its empty default, so thumbnails is never null
        // and a lookup by size only misses.
        if (images != null) {
            thumbnails = images;
        }
        publishDate = json.optString("date");
    }
}
