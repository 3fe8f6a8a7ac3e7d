/*
 * Two sort directions; orderValues holds the constants as a Kotlin EnumEntries list.
 */
package app.files;

/**
 * Represents the order direction
 */
public enum SortDirection {
    TOP_DOWN,
    BOTTOM_UP;
    private static final kotlin.enums.EnumEntries<SortDirection> orderValues = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
