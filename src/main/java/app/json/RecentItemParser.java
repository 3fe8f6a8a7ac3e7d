/*
 * Wraps one recents item as a ShelfVolume, reading it exactly as a shelf volume.
 */
package app.json;

import app.model.ShelfVolume;
import org.json.JSONObject;

/**
 * Parses one item of the shelf's recents reply, which has the shelf items' shape.
 */
public final class RecentItemParser {
    public static ShelfVolume parse(JSONObject item) {
        return new ShelfVolume(item);
    }
}
