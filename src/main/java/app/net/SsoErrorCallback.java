package app.net;

/**
 * Target of the account-link replies: an app.listeners.SsoErrorHolder holding the profile screen.
 */
public interface SsoErrorCallback {
}
