/*
 * Turns a JSON reply string into a list of CollectionInfo, parsed once in the constructor and left
 * in results. When status is true, data is read as an array of collections, each with optional
 * sub-collections and titles. When data is not an array, it is read as one collection object
 * instead. The titles and subCollections fields hold whatever list was parsed last, because each
 * parse method replaces them on every call. Parse errors are caught, so partial lists can come
 * back.
 */
package app.cart;

import java.util.ArrayList;

import app.model.CollectionInfo;
import app.model.ContentItem;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CollectionParser {

    public ArrayList<CollectionInfo> collections;
    public ArrayList<ContentItem> titles;
    public ArrayList<CollectionInfo> subCollections;
    /**
     * Starts empty so the single-object branch can add to it, and so a false status or a failed
     * parse leaves an empty list rather than null.
     */
    public ArrayList<CollectionInfo> results = new ArrayList<>();

    public CollectionParser(String jsonResponse) {
        super();
        parseJson(jsonResponse);
    }

    public final void parseJson(String jsonResponse) {
        try {
            JSONObject responseObject = new JSONObject(jsonResponse);
            boolean status = responseObject.getBoolean("status");
            if (status) {

                // getJSONArray throws when data is an object, and only that throw selects the
                // single-collection branch. Errors inside parseCollections never reach this catch,
                // because that method catches its own.
                try {
                    // If Data is an array then parseCollections()
                    JSONArray dataArray = responseObject.getJSONArray("data");
                    results = parseCollections(dataArray);
                } catch (Exception e) {
                    // otherwise data holds a single collection object
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    CollectionInfo collectionObject = new CollectionInfo();
                    collectionObject.info.name = dataObject.getString("collection");
                    // isNull is true for both a missing key and a JSON null, so such a collection
                    // keeps its default titles.
                    if (!dataObject.isNull("titles")) {
                        titles = parseTitles(dataObject.getJSONArray("titles"), collectionObject.info.name);
                        collectionObject.info.titles = titles;
                    }
                    results.add(collectionObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a bad element the loop stops and the collections parsed so far are returned. For example,
     * if the third entry has no collection name, two entries come back.
     */
    public final ArrayList<CollectionInfo> parseCollections(JSONArray jsonArray) {
        collections = new ArrayList();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                CollectionInfo collection = new CollectionInfo();
                JSONObject collectionObj = jsonArray.getJSONObject(i);
                collection.info.name = collectionObj.getString("collection");
                if (!collectionObj.isNull("sub_collection")) {
                    JSONArray subCollectionObj = collectionObj.getJSONArray("sub_collection");
                    subCollections = parseSubCollections(subCollectionObj);
                    collection.info.subCollections = subCollections;
                }
                if (!collectionObj.isNull("titles")) {
                    titles = parseTitles(collectionObj.getJSONArray("titles"), collection.info.name);
                    collection.info.titles = titles;
                }
                collections.add(collection);
            }
        } catch (Exception e) {
        }
        return collections;
    }

    /**
     * Unlike a collection, each sub-collection is named by "name" and must carry a titles array. A
     * missing array ends the loop there and keeps the earlier entries.
     */
    public final ArrayList<CollectionInfo> parseSubCollections(JSONArray jsonArray) {
        subCollections = new ArrayList();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                CollectionInfo subCollection = new CollectionInfo();
                JSONObject subCollectionObj = jsonArray.getJSONObject(i);
                subCollection.info.subCollectionName = subCollectionObj.getString("name");

                JSONArray titleArray = subCollectionObj.getJSONArray("titles");
                titles = parseTitles(titleArray, subCollection.info.subCollectionName);
                subCollection.info.titles = titles;

                subCollections.add(subCollection);
            }
        } catch (Exception e) {
        }
        return subCollections;
    }

    /**
     * Each element is passed whole to the ContentItem constructor. A non-object element stops the
     * loop, and the items built so far are returned.
     */
    public final ArrayList<ContentItem> parseTitles(JSONArray jsonArray, String collection) {
        titles = new ArrayList();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ContentItem contentItem = new ContentItem(jsonObject);
                titles.add(contentItem);
            }
        } catch (Exception e) {
        }
        return titles;
    }
}
