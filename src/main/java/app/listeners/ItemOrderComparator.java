/*
 * Orders Issue objects by sortOrder, highest first, because f2 is compared to f1: sortOrder 5
 * sorts before 2. Non-Issue arguments throw ClassCastException.
 */
package app.listeners;

import java.util.Comparator;

import app.model.Issue;

public final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Issue f1 = (Issue) o1;
        Issue f2 = (Issue) o2;
        return Integer.valueOf(f2.sortOrder).compareTo(Integer.valueOf(f1.sortOrder));
    }
}
