package app.brinetra;

/**
 * Receives plan purchases from BrinetraAdapter: an app.listeners.PurchaseHandler.
 */
public interface PurchaseListener {
}
