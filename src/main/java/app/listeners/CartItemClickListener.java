/*
 * Responds to a tap on a cart row by recording that row's title, name and id, plus the cart id, on
 * the activity, then asking for confirmation in an alert. CartDeleteListener reads these fields
 * when OK is pressed, so they must be set before the dialog is shown.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;
import android.wl.paidlib.activity.CartActivity;

import app.util.AppUtils;

public final class CartItemClickListener implements AdapterView.OnItemClickListener {
    public final CartActivity activity;

    public CartItemClickListener(CartActivity activity) { this.activity = activity; }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a network, the tap only shows a toast and no item is selected.
        if (!AppUtils.isNetworkAvailable(activity.appContext)) {
            Toast.makeText(activity.context, "No Network", Toast.LENGTH_SHORT).show();
            return;
        }
        // position indexes cartItems directly, so that list must line up with the adapter's rows.
        activity.selectedTitle = activity.cartItems.get(position).title;
        activity.selectedName = activity.cartItems.get(position).name;
        activity.cartId = activity.cart.id;
        activity.itemId = activity.cartItems.get(position).id;
        CartActivity act = this.activity;
        AlertDialog.Builder alert = new AlertDialog.Builder(act.context);
        alert.setTitle(act.selectedTitle);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setMessage("This item will be removed.");
        alert.setNegativeButton("Cancel", new CartCancelListener());
        alert.setPositiveButton("OK", new CartDeleteListener(act));
        alert.show();
    }
}
