// Part of the Google Play billing stand-in: the app's name for the billing library's purchases
// listener, told the result of a purchase flow and the purchases it made.
package app.billing;

import com.android.billingclient.api.d_2;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesResult(d_2 billingResult, List purchases);
}
