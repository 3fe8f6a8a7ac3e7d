/*
 * On a click, asks in a themed alert whether to open the website to buy the complete issue. Open
 * is handled by OpenWebsiteListener, which is given this listener, and Cancel does nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import androidx.appcompat.view.ContextThemeWrapper;

import app.res.StyleRes;

public final class PurchaseClickListener implements View.OnClickListener {
    public final TitleDescriptionActivity activity;

    public PurchaseClickListener(TitleDescriptionActivity a) { this.activity = a; }

    @Override public final void onClick(View v) {
        // Any failure while building or showing the alert is only printed, so the click then has
        // no visible effect.
        try {
            // ContextThemeWrapper applies dialogTheme to this alert without changing the
            // activity's own theme.
            AlertDialog.Builder dialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(activity.context, StyleRes.dialogTheme));
            dialog.setTitle("Title")
                  .setMessage("Please Open the website to purchase complete issue")
                  .setPositiveButton("Open", new OpenWebsiteListener(this))
                  .setNegativeButton("Cancel", new PurchaseCancelListener())
                  .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
