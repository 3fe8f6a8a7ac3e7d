/*
 * Builds a purchase plan from one JSON object, copying each field with optString, optInt or
 * optBoolean, so missing keys become "", 0 or false rather than throwing.
 */
package app.model;

import org.json.JSONObject;

/**
 * A purchase plan of a title (a single issue, a month count or a subscription). Amounts are in
 * hundredths: price "19900" is 199.00.
 */
public final class Digicase {
    public String id, groupId, name, description, publications, image;
    /**
     * "recurring" for subscriptions; "single" (or any other value) for one-time plans.
     */
    public String type;
    /**
     * The purchase code compares this with "single", ignoring case, to tell the dialog whether the
     * plan recurs.
     */
    public String subscriptionType;
    /**
     * Kept as text; the purchase code divides grossAmount by 100 to get the amount shown in the
     * dialog.
     */
    public String price, grossAmount, gstPercent, currency, monthCount;
    /**
     * Read as a number, unlike price; a missing or non-numeric value becomes 0.
     */
    public int offerPrice;
    public int sortOrder;
    public boolean isRenewal, renewHidden;
    /**
     * purchased is never read from JSON and stays false until a caller sets it, while expired
     * comes from the reply.
     */
    public boolean purchased, expired;

    /**
     * json must not be null, because the first read dereferences it.
     */
    public Digicase(JSONObject json) {
        id = json.optString("id");
        groupId = json.optString("group_id");
        name = json.optString("name");
        description = json.optString("description");
        publications = json.optString("publications");
        image = json.optString("image");
        type = json.optString("type");
        subscriptionType = json.optString("subscription_type");
        price = json.optString("price");
        offerPrice = json.optInt("offer_price");
        grossAmount = json.optString("gross_amount");
        gstPercent = json.optString("gst_percent");
        currency = json.optString("currency");
        monthCount = json.optString("month_count");
        sortOrder = json.optInt("sort_order");
        isRenewal = json.optBoolean("is_renewal");
        renewHidden = json.optBoolean("renew_hidden");
        expired = json.optBoolean("expired");
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isExpired() {
        return expired;
    }
}
