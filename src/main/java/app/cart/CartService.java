package app.cart;

import android.content.Context;

import com.android.volley.VolleyError;

import app.net.LoadCallback;
import app.shelf2.BaseActivity;

import org.json.JSONObject;

/**
 * The server cart of a screen: loads it, adds an issue (to the cart or to buy now), and takes the
 * replies of the cart requests, reporting to the screen's cart callbacks.
 */
public final class CartService implements LoadCallback {
    public final Context context;

    public CartService(BaseActivity activity) {
        this.context = activity;
    }

    public final void loadCart() {
    }

    public final void setSelected(int volumeId, String code, Boolean gotoCart) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResponse(JSONObject response, String tag) {
    }

    @Override
    public final void onError(VolleyError error, String tag) {
    }
}
