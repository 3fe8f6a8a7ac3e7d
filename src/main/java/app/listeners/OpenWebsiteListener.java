/*
 * Dialog button handler that starts an ACTION_VIEW intent for the configured app URL, using the
 * context reached through the PurchaseClickListener's activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.core.AppConfiguration;

/**
 * The "Open" button of the purchase-on-website dialog: opens the publisher's website (the
 * configuration's AppUrl) in the browser.
 */
public final class OpenWebsiteListener implements DialogInterface.OnClickListener {
    public final PurchaseClickListener listener;

    public OpenWebsiteListener(PurchaseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The context is looked up at click time, and neither dialog nor which is read, so the
        // same action runs for whichever button this is attached to.
        listener.activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfiguration.getInstance().appUrl)));
    }
}
