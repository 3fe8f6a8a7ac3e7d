/*
 * A two-method callback; the data's owner calls one per change.
 */
package app.callback;

/**
 * Told when the data behind a screen is ready or has been cleared.
 */
public interface DataListener {
    void onDataReady();

    void onDataCleared();
}
