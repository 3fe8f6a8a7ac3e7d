package app.shelf2;

/**
 * Receives issue taps of an IssueAdapter: the title issues screen.
 */
public interface IssueListener {
}
