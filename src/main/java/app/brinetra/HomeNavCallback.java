/*
 * Has a single method, so a lambda can implement it.
 */
package app.brinetra;

/**
 * Opens the profile for a signed-in user, the sign-in screen otherwise.
 */
public interface HomeNavCallback {
    void openProfileOrLogin();
}
