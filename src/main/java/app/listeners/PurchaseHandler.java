/*
 * Starts the purchase of a chosen plan: it records the choice on the title page, then either shows
 * the purchase dialog or hands over to the page's fallback.
 */
package app.listeners;

import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.brinetra.PurchaseListener;
import app.core.PurchaseDialog;
import app.model.Digicase;
import app.util.AppUtils;

/**
 * Buys a plan chosen in a plan group of the title page, as BrinetraListAdapter does for a listed
 * plan: a signed-in user with a network gets the purchase dialog, anyone else the title page's
 * fallback.
 */
public final class PurchaseHandler implements PurchaseListener {
    public final TitleDescriptionActivity activity;

    public PurchaseHandler(TitleDescriptionActivity activity) {
        this.activity = activity;
    }

    public final void purchase(Digicase brinetra) {
        // Both are set before the check, so the fallback path also sees that a buy was asked for
        // and which plan was chosen.
        activity.buyClicked = true;
        activity.selectedBrinetra = brinetra;
        // Needs both a non-blank user token and a network connection; either one missing goes to
        // the fallback.
        if (AppUtils.isNotBlank(activity.userToken) && AppUtils.isNetworkAvailable(activity.hostActivity)) {
            // grossAmount is in hundredths, so "19900" becomes 199.0; the last argument is true
            // for any subscriptionType except "single" (case ignored), e.g. "recurring".
            PurchaseDialog dialog = new PurchaseDialog(new SessionLinkCallback(this, brinetra),
                    Float.parseFloat(brinetra.grossAmount) / 100f, brinetra.name, brinetra.currency,
                    !brinetra.subscriptionType.equalsIgnoreCase("single"));
            dialog.show(activity.hostActivity.getSupportFragmentManager(), PurchaseDialog.class.getSimpleName());
        } else {
            // Shows no dialog; the title page decides what to tell the user.
            activity.handlePurchaseUnavailable();
        }
    }
}
