/*
 * Sends each cart request through a new ApiRequester with itself as the LoadCallback, and passes
 * every reply on to the BaseActivity's cart callbacks. The request tag is how onResponse tells an
 * add reply from a get reply. gotoCart is shared state: an add reply reports whatever the latest
 * setSelected stored.
 */
package app.cart;

import android.content.Context;

import com.android.volley.VolleyError;

import app.json.CartParser;
import app.model.UserSession;
import app.net.ApiRequester;
import app.net.LoadCallback;
import app.shelf2.BaseActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The server cart of a screen: loads it, adds an issue (to the cart or to buy now), and takes the
 * replies of the cart requests, reporting to the screen's cart callbacks.
 */
public final class CartService implements LoadCallback {
    public static final String CART_URL = "https://api.publisher.example/v1/cart/";
    public final Context context;
    public final BaseActivity activity;
    public Boolean gotoCart = Boolean.FALSE;

    public CartService(BaseActivity activity) {
        this.context = activity;
        this.activity = activity;
    }

    public final void loadCart() {
        // The app's package name goes in as src, as in the sign-in requests; the tag comes back
        // with the reply to onResponse.
        new ApiRequester(context, this).loadFresh(CART_URL + "get/?src=" + context.getPackageName(), "get.cart.volley.tag");
    }

    /**
     * Adds the issue to the cart; gotoCart (buy now) then opens the cart, also when the issue is
     * already in it.
     */
    public final void setSelected(int volumeId, String code, Boolean gotoCart) {
        this.gotoCart = gotoCart;
        HashMap<String, String> params = new HashMap<>();
        params.put("session_key", UserSession.getSessionKey(context));
        params.put("volume_id", String.valueOf(volumeId));
        new ApiRequester(context, this).postJson(CART_URL + "additem/?src=" + context.getPackageName(), "add.cart.item.volley.tag", params);
    }

    @Override
    public final void onStart() {
    }

    /**
     * A reply to the add call reports the addition or its error; the get and remove replies carry
     * the cart, or an error code.
     */
    @Override
    public final void onResponse(JSONObject response, String tag) {
        JSONObject error = response.optJSONObject("error");
        // For example, an add reply with status false and error code 1002 goes to onCartError,
        // code 1001 on any reply or a failed get goes to onResponseCode with that code, and a
        // failed reply without an error object reports code 0.
        if (response.optBoolean("status")) {
            if (tag.equals("add.cart.item.volley.tag")) {
                activity.onAddToCart(gotoCart);
            } else {
                activity.onCartUpdated(new CartParser().parseCart(response.optJSONObject("data")));
            }
        } else if (error != null && error.optInt("code") != 1001 && tag.equals("add.cart.item.volley.tag")) {
            activity.onCartError(error, gotoCart);
        } else {
            activity.onResponseCode(error == null ? 0 : error.optInt("code"));
        }
    }

    @Override
    public final void onError(VolleyError error, String tag) {
        // A transport failure has no server code, so the screen gets 0, as for a failed reply with
        // no error object.
        activity.onResponseCode(0);
    }
}
