/*
 * Handles the Cancel button of the purchase prompt by doing nothing, leaving the dialog to close.
 */
package app.listeners;

import android.content.DialogInterface;

public final class PurchaseCancelListener implements DialogInterface.OnClickListener {
    @Override public final void onClick(DialogInterface dialog, int which) {
    }
}
