/*
 * Compares the second argument's sortOrder against the first, so given orders 5 and 2 the digicase
 * with 5 sorts first.
 */
package app.listeners;

import java.util.Comparator;

import app.model.Digicase;

// Orders digicases by descending sort order
public final class BrinetraComparator implements Comparator<Digicase>  {
    @Override
    public int compare(Digicase first, Digicase second) {
        return Integer.valueOf(second.sortOrder).compareTo(Integer.valueOf(first.sortOrder));

    }
}
