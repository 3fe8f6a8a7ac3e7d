package app.listeners;

import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.core.FetchCallback;
import app.core.PurchaseFlow;
import app.model.Digicase;
import app.net.ApiClient;

import java.util.HashMap;

public final class SessionLinkCallback implements FetchCallback {
    public final Digicase item;
    public final PurchaseHandler parent;

    public SessionLinkCallback(PurchaseHandler parent, Digicase item) {
        this.item = item;
        this.parent = parent;
    }

    @Override
    public final void onSuccess() {
        // The pending and handled purchase flags are cleared before the order starts, so this
        // purchase's result is acted on. A fresh PurchaseFlow replaces any earlier one.
        TitleDescriptionActivity.pendingPurchase = false;
        TitleDescriptionActivity.purchaseHandled = false;
        TitleDescriptionActivity a = parent.activity;
        a.purchaseFlow = new PurchaseFlow(a.context);
        parent.activity.purchaseFlow.createOrder(item);
    }

    @Override
    public final void onFailure() {
        TitleDescriptionActivity a = parent.activity;
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance(a.context).post("https://api.publisher.example/v2/user/session/generatelink",
                 params,
                 new CheckoutLinkListener(a, item));
    }
}
