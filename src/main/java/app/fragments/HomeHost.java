package app.fragments;

/**
 * The screen hosting a HomeFragment: the home screen, which refreshes its collections.
 */
public interface HomeHost {
}
