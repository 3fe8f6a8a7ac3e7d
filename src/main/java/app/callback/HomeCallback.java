/*
 * CartService calls these on its BaseActivity, routing every cart reply and request failure to
 * exactly one of the four methods.
 */
package app.callback;

import org.json.JSONObject;

import app.model.CartSummary;

/**
 * Results of the cart service for the screen that shows the cart badge.
 */
public interface HomeCallback {
    void onAddToCart(Boolean gotoCart);

    void onCartError(JSONObject error, Boolean gotoCartIfExists);

    void onCartUpdated(CartSummary cart);

    /**
     * An error code of the server, e.g. 1001 for an invalid session.
     */
    void onResponseCode(int code);
}
