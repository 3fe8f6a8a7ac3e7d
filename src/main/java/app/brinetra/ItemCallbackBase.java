package app.brinetra;

/**
 * The plan list's click target, an app.listeners.ItemCallbackHolder holding the title page.
 */
public interface ItemCallbackBase {
}
