/*
 * Opens the cart screen when the cart icon in BaseActivity's menu is tapped, reusing a cart
 * activity already on top, or shows a "No Network" toast when offline; it relies on host and owner
 * set by setupToolbar.
 */
package app.shelf2;

import android.content.Intent;
import android.view.View;
import android.wl.paidlib.activity.CartActivity;

import app.util.AppUtils;

/**
 * This class is to implement click listener on shopping cart icon.
 */
public final class CartButtonListener implements View.OnClickListener {
    public final BaseActivity owner;

    public CartButtonListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isNetworkAvailable(owner.host)) {
            Intent cartIntent = new Intent(owner.owner, CartActivity.class);
            cartIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            owner.startActivity(cartIntent);
        } else {
            owner.showToast("No Network");

        }
    }
}
