// Stand-in for the Google Play billing client (BillingClient), which is not rebuilt here. It
// answers unpaid: the connection sets up, each queried product is found, and the purchase flow
// reports billing unavailable with no purchase, so nothing is bought or acknowledged.
// Its one test hook, reportPurchaseForTest, is called only by tests: it makes the next purchase
// flow report a purchase with the given token, which the acknowledge call then accepts.
// c(context) gives the builder (d = listener, b = pending purchases, a = build); e = start the
// connection, d = query products, b = launch the purchase flow, a = acknowledge.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.billing.AcknowledgeListener;
import app.billing.AcknowledgeParams;
import app.billing.BillingSetupListener;
import app.billing.PurchasesUpdatedListener;

public final class a_2 {
    private static String nextPurchaseToken;
    private static final Set<String> purchased = new HashSet<>();
    private final PurchasesUpdatedListener listener;

    /** Test hook, for tests only: the next purchase flow reports a purchase with this token. */
    public static void reportPurchaseForTest(String purchaseToken) {
        nextPurchaseToken = purchaseToken;
    }

    private a_2(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder c(Context context) {
        // Ignores the context.
        return new Builder();
    }

    public void e(BillingSetupListener setupListener) {
        // Answers OK during this call; the library connects to Play asynchronously and reports
        // later.
        setupListener.handleSetupResult(new d_2(0, ""));
    }

    public void d(f_2 params, SkuDetailsListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) details.add(new SkuDetails(sku, params.type));
        detailsListener.onSkuDetailsResult(new d_2(0, ""), details);
    }

    public d_2 b(Activity activity, c_2 params) {
        String token = nextPurchaseToken;
        nextPurchaseToken = null;
        if (token == null) {
            d_2 result = new d_2(3, "Billing is unavailable: no payment can be taken here.");
            // The listener hears the result before this returns, unlike the library, which reports
            // after its purchase screen closes.
            listener.onPurchasesResult(result, null);
            return result;
        }
        purchased.add(token);
        d_2 result = new d_2(0, "");
        listener.onPurchasesResult(result, List.of(new Purchase(token)));
        return result;
    }

    public void a(AcknowledgeParams params, AcknowledgeListener acknowledgeListener) {
        boolean owned = purchased.remove(params.purchaseToken);
        acknowledgeListener.onAcknowledged(owned ? new d_2(0, "") : new d_2(8, "Item not owned"), params.purchaseToken);
    }

    public interface SkuDetailsListener {
        void onSkuDetailsResult(d_2 result, List<SkuDetails> skuDetailsList);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder d(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder b() {
            return this;
        }

        public a_2 a() {
            // Builds even if b() was never called; the library refuses to build without pending
            // purchases enabled.
            return new a_2(listener);
        }
    }
}
