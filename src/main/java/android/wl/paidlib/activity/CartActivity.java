package android.wl.paidlib.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.brinetra.PriceListAdapter;
import app.cart.CartService;
import app.listeners.CartItemClickListener;
import app.model.CartItem;
import app.model.CartSummary;
import app.res.R;
import app.shelf2.BaseActivity;

import java.util.ArrayList;

/**
 * The cart: its items, each removable, and their total.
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
    public ListView listView;
    public View emptyView;
    public TextView totalView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        setupActionBarTitle(getString(R.string.cart_title));
        appContext = getApplicationContext();
        context = this;
        progressDialog = new ProgressDialog(this);
        listView = findViewById(R.id.cart_list);
        emptyView = findViewById(R.id.cart_empty);
        totalView = findViewById(R.id.cart_total);
        listView.setOnItemClickListener(new CartItemClickListener(this));
        cartService = new CartService(this);
        cartService.loadCart();
    }

    /** Opened again on top (single top): the cart may have changed. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        cartService.loadCart();
    }

    @Override
    public void onCartUpdated(CartSummary summary) {
        super.onCartUpdated(summary);
        progressDialog.dismiss();
        cart = summary;
        cartItems = summary.items;
        listView.setAdapter(new PriceListAdapter(this, cartItems));
        listView.setVisibility(cartItems.isEmpty() ? View.GONE : View.VISIBLE);
        totalView.setText("Total: INR " + summary.totalNetAmount);
        totalView.setVisibility(listView.getVisibility());
        emptyView.setVisibility(cartItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResponseCode(int errCode) {
        progressDialog.dismiss();
        super.onResponseCode(errCode);
    }
}
