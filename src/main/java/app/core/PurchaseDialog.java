package app.core;

import androidx.fragment.app.DialogFragment;

import app.brinetra.OptionListener;

/**
 * The purchase options of a plan (amount, title, currency, and whether it is a subscription): its
 * OptionAdapter rows report the chosen option to callback.
 */
public final class PurchaseDialog extends DialogFragment implements OptionListener {
    public FetchCallback callback;
    public final Float amount;
    public final String title;
    public final String currency;
    public final Boolean subscription;

    public PurchaseDialog(FetchCallback callback, Float amount, String title, String currency, Boolean subscription) {
        this.callback = callback;
        this.amount = amount;
        this.title = title;
        this.currency = currency;
        this.subscription = subscription;
    }
}
