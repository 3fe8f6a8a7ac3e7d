/*
 * Holds a home collection's type and its info. Nested sub-collections reuse the same class, so
 * collections form a tree.
 */
package app.model;

import java.util.ArrayList;

/**
 * A home collection (or one of its sub-collections); type "shelf" marks the purchases tab.
 */
public final class CollectionInfo {
    public String type;
    /**
     * Final and built eagerly, so info is never null; only its fields change.
     */
    public final Info info = new Info();

    public static final class Info {
        public String name;
        public String subCollectionName;
        /**
         * Starts as an empty list, unlike subCollections.
         */
        public ArrayList<ContentItem> titles = new ArrayList<>();
        /**
         * Null when the collection has none.
         */
        public ArrayList<CollectionInfo> subCollections;
    }
}
