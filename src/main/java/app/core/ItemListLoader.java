/*
 * Loads a JSON document from a URL through CachedContentLoader during construction and turns its
 * data array into ContentItem objects kept in items. Failures are swallowed, and items is set to
 * an empty list before any loading starts.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;

import app.model.ContentItem;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class to hold JSONObject Items from Json Array
 */

public final class ItemListLoader {
    public ItemListLoader(Context context, String url) {
        try {
            this.items = new ArrayList();
            String result = new CachedContentLoader(context, url).loadContent();
            parseItems(result);
        } catch (Exception e) {
        }
    }

    public final void parseItems(String jsonResult) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            // Expects an object like {"status": true, "data": [...]}. A false status leaves items
            // as it was, which after the constructor is an empty list.
            if (jsonObject.getBoolean("status")) {
                this.items = new ArrayList();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                try {
                    int i = 0;
                    for (int c = jsonArray.length(); i < c; i++) {
                        JSONObject itemJson = jsonArray.getJSONObject(i);
                        try {
                            ContentItem item = new ContentItem(itemJson);
                            // An element that ContentItem rejects is skipped, so items may hold
                            // fewer entries than data.
                            this.items.add(item);
                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                } catch (Exception e2) {
                    e2.toString();
                }
            }
        } catch (Exception e3) {
        }
    }

    public ArrayList items;
}
