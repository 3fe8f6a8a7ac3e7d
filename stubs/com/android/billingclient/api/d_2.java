// Stand-in for the Google Play billing library's result (BillingResult), which can't be had here:
// b() gives the response code (0 OK, 1 cancelled by the user, 3 billing unavailable, 8 not owned),
// a() the debug message.
package com.android.billingclient.api;

public final class d_2 {
    private final int responseCode;
    private final String debugMessage;

    public d_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int b() {
        return responseCode;
    }

    public String a() {
        return debugMessage;
    }
}
