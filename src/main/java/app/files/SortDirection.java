package app.files;

/**
 * Represents the order direction
 */
public enum SortDirection {
    TOP_DOWN,
    BOTTOM_UP;
    /**
     * Receives values() in declaration order, so TOP_DOWN comes first.
     */
    private static final bd.a_2 orderValues = bd.b_2.a(values());
}
