/*
 * Turns a JSON array of issues into ShelfVolumes, one per element, appended to a public list in
 * array order.
 */
package app.json;

import java.util.ArrayList;

import app.model.ShelfVolume;
import org.json.JSONArray;

/**
 * Parses the data array of a title's shelf issues into ShelfVolumes.
 */
public final class IssueListParser {
    public ArrayList<ShelfVolume> issues = new ArrayList<>();

    /**
     * Appends rather than replaces, so a second call adds to the first call's issues; data must
     * not be null.
     */
    public final void parse(JSONArray data) {
        for (int i = 0; i < data.length(); i++) {
            issues.add(new ShelfVolume(data.optJSONObject(i)));
        }
    }
}
