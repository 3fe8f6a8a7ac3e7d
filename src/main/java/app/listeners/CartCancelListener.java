/*
 * Handles the Cancel button of the cart item removal alert by doing nothing, so the dialog just
 * closes.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CartCancelListener implements DialogInterface.OnClickListener {
    @Override public final void onClick(DialogInterface dialog, int which) {
    }
}
