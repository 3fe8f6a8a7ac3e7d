package app.brinetra;

/**
 * The drawer's click target, an app.listeners.HomeCallback holding the home screen.
 */
public interface HomeCallbackBase {
}
