package android.wl.paidlib.activity;

import android.app.ProgressDialog;
import android.content.Context;

import app.cart.CartService;
import app.model.CartItem;
import app.model.CartSummary;
import app.shelf2.BaseActivity;

import java.util.ArrayList;

/**
 * The cart: its items, each removable.
 */
public class CartActivity extends BaseActivity {
    public Context appContext;
    public Context context;
    public CartSummary cart;
    public ArrayList<CartItem> cartItems;
    public String selectedTitle;
    public String selectedName;
    public String cartId;
    public String itemId;
    public CartService cartService;
    public ProgressDialog progressDialog;
}
