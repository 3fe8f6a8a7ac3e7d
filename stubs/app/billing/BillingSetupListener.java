// Part of the Google Play billing stand-in: the app's name for the billing library's connection
// listener (setup finished, service disconnected).
package app.billing;

import com.android.billingclient.api.d_2;

public interface BillingSetupListener {
    void handleSetupResult(d_2 billingResult);

    void handleDisconnect();
}
