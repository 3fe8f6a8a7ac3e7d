/*
 * Reads a subscription's two flags and its expiry once, at construction; every field is final.
 */
package app.model;

import org.json.JSONObject;

/**
 * The user's subscription to a title.
 */
public final class SubscriptionInfo {
    public final boolean free, recurring;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public final String expiryDate;

    public SubscriptionInfo(JSONObject data) {
        free = data.optBoolean("free");
        recurring = data.optBoolean("recurring");
        // null, not "", when the key is absent; both flags default to false.
        expiryDate = data.optString("expiry_date", null);
    }
}
