/*
 * Reads one title or volume from JSON. As a side effect it adds the item's capitalized type to a
 * shared static list, so that list holds every type seen since the class loaded, in first-seen
 * order.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * A title or volume in a collection or title list. Each item's content type is recorded in
 * contentTypes, which gives the shelf its tabs.
 */
public final class ContentItem {
    /**
     * The content types met so far, capitalized, e.g. "Magazine".
     */
    public static final List<String> contentTypes = new ArrayList<>();

    public String titleId, volumeId, title;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public String date;
    public String imageUrl, thumbnailUrl;
    public String description, format;
    /**
     * The volume's price; 0 when free.
     */
    public double price;

    /**
     * A null object leaves every field null.
     */
    public ContentItem(JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives "" for a missing key, so with a non-null object these fields are empty
        // text, never null.
        titleId = json.optString("title_id");
        volumeId = json.optString("volume_id");
        title = json.optString("title");
        date = json.optString("date");
        imageUrl = json.optString("image");
        thumbnailUrl = json.optString("thumbnail");
        description = json.optString("description");
        format = json.optString("format");
        // A missing or non-numeric price reads as 0, which looks the same as a free volume.
        price = json.optDouble("price", 0);
        String type = json.optString("type");
        // An empty or missing type adds nothing to the list.
        if (!type.isEmpty()) {
            // Only the first letter is uppercased, with Locale.ROOT so the result does not depend
            // on the device language: "magazine" gives "Magazine", "eBook" gives "EBook".
            String name = type.substring(0, 1).toUpperCase(Locale.ROOT) + type.substring(1);
            // Keeps the list free of duplicates; the check runs after capitalizing, so "news" and
            // "News" both give one "News", while "NEWS" stays a separate entry.
            if (!contentTypes.contains(name)) {
                contentTypes.add(name);
            }
        }
    }
}
