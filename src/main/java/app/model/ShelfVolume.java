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
}
