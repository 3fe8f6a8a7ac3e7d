/*
 * Confirms a cart item removal. It shows the activity's progress dialog, logs the click under the
 * selected item's name, and posts the session key with the cart and item ids to the remove-item
 * endpoint. Those ids are the ones CartItemClickListener stored on the activity. ApiRequester is
 * built with the CartService's context and the service itself.
 */
package app.listeners;

import android.content.DialogInterface;
import android.wl.paidlib.activity.CartActivity;

import app.cart.CartService;
import app.model.UserSession;
import app.net.ApiRequester;
import app.util.AppUtils;

import java.util.HashMap;

public final class CartDeleteListener implements DialogInterface.OnClickListener {
    public final CartActivity activity;

    public CartDeleteListener(CartActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.setMessage("Please wait");
        activity.progressDialog.show();
        AppUtils.logCustomEvent("cart-item-delete:" + activity.selectedName, "clicked", "CartActivity", 0);

        CartService svc = activity.cartService;
        String cartId = activity.cartId;
        String itemId = activity.itemId;
        // The app's package name is sent as the src query parameter.
        String url = "https://api.publisher.example/v1/cart/removeitem/?src=" + svc.context.getPackageName();

        ApiRequester req = new ApiRequester(svc.context, svc);
        String tag = "remove.cart.item.volley.tag";
        HashMap<String, String> params = new HashMap<>();
        // If reading the session key throws, the later puts are skipped and the request is still
        // sent with only what was added so far.
        try {
            params.put("session_key", UserSession.getSessionKey(svc.context));
            params.put("cart_id", cartId);
            params.put("item_id", itemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        req.postJson(url, tag, params);
    }
}
