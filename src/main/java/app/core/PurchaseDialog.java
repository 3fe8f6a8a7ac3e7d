/*
 * onCreateDialog builds the rows from the AppConfiguration flags, gives them to an OptionAdapter
 * with this dialog as its listener, and shows them in a RecyclerView inside an AlertDialog titled
 * with the plan and price. The plan data reaches the dialog only through the constructor fields.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brinetra.OptionAdapter;
import app.brinetra.OptionListener;

import java.util.ArrayList;

/**
 * The purchase options of a plan (amount, title, currency, and whether it is a subscription): its
 * OptionAdapter rows report the chosen option to callback, the in-app purchase and the web
 * checkout each where the configuration enables it.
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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // subscription is unboxed here, so it must not be null.
        String action = subscription ? "Subscribe" : "Buy";
        ArrayList<OptionItem> options = new ArrayList<>();
        // With both flags off the list is empty and the dialog shows only its title.
        if (AppConfiguration.getInstance().inAppPurchaseEnabled) options.add(new OptionItem(action + " with Google Play", 1));
        if (AppConfiguration.getInstance().webCheckoutEnabled) options.add(new OptionItem(action + " on the website", 2));
        OptionAdapter adapter = new OptionAdapter(options);
        adapter.setListener(this);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // e.g. title Gold, currency USD and amount 4.5 give "Gold: USD 4.50"; the default locale
        // picks the decimal mark.
        return new AlertDialog.Builder(requireContext())
                .setTitle(title + ": " + currency + " " + String.format("%.2f", amount))
                .setView(list)
                .create();
    }
}
