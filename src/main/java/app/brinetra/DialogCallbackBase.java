package app.brinetra;

/**
 * The country list's click target, an app.listeners.DialogCallback holding the profile screen.
 */
public interface DialogCallbackBase {
}
