/*
 * Reads the id and expired flag of one digital item from a JSON object. optString and optBoolean
 * return defaults instead of throwing, so a missing expired key reads as false.
 */
package app.brinetra;

import org.json.JSONObject;

public final class DigitalItem {
    public String id;
    public boolean expired = false;

    public DigitalItem(JSONObject jsonObject) {
        setId(jsonObject.optString("digi_id"));
        jsonObject.optString("digi_name");
        jsonObject.optString("digi_cnt");
        jsonObject.optString("sale_date");
        jsonObject.optString("price");

        setExpired(jsonObject.optBoolean("expired"));
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setExpired(boolean expired) {
        this.expired = expired;
    }
}
