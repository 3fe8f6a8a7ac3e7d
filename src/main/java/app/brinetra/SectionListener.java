package app.brinetra;

/**
 * Receives cover taps of a shelf section list: the ShelfListFragment that shows it.
 */
public interface SectionListener {
}
