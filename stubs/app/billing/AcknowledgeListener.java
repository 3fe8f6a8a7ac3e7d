// Part of the Google Play billing stand-in: the app's name for the billing library's listener told
// the result of acknowledging a purchase, with the purchase token.
package app.billing;

import com.android.billingclient.api.d_2;

public interface AcknowledgeListener {
    void onAcknowledged(d_2 result, String purchaseToken);
}
