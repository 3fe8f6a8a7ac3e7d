/*
 * Wraps the raw string map of one push message with a getter per field, each a direct lookup by
 * key, plus integer parsing for the numeric fields and two mutable bitmap slots.
 */
package app.notify;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * One push message's payload, read from the data the push transport delivers. A missing field
 * reads as null (numbers as 0). The bitmaps are set once the icon and image are downloaded.
 */
public final class NotificationData {
    /**
     * Kept as given, not copied, so later changes to the map show through the getters.
     */
    public final Map<String, String> data;
    /**
     * Unlike the map, these change after construction; each is null until its setter is called.
     */
    private Bitmap iconBitmap, imageBitmap;

    /**
     * data must not be null, because every getter dereferences it.
     */
    public NotificationData(Map<String, String> data) {
        this.data = data;
    }

    /**
     * Integer.parseInt also throws NumberFormatException for null, so a missing key and a bad
     * value both give 0: "12" gives 12, "1.5" gives 0.
     */
    private int number(String key) {
        try {
            return Integer.parseInt(data.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The click id (cid) and the message id (rid) that the tracking posts send. */
    public String getCid() { return data.get("cid"); }
    public String getRid() { return data.get("rid"); }
    public String getTitle() { return data.get("title"); }
    public String getMessage() { return data.get("message"); }
    public String getSubTitle() { return data.get("subtitle"); }
    /**
     * Returned as raw text; nothing here checks that it is a URL.
     */
    public String getLink() { return data.get("link"); }
    public String getIconUrl() { return data.get("icon"); }
    public String getImageUrl() { return data.get("image"); }
    public String getIconColor() { return data.get("color"); }
    /** The flags as the server encodes them, see NotificationUtils.decodeStatus. */
    public String getEncodedStatus() { return data.get("status"); }
    /** A JSON object of display options, such as {"accentColor":"FF2196F3"}. */
    public String getOptions() { return data.get("options"); }
    /**
     * Buttons come as label and URL pairs, and either half may be null on its own.
     */
    public String getButtonOneLabel() { return data.get("button1_label"); }
    public String getButtonOneUrl() { return data.get("button1_url"); }
    public String getButtonTwoLabel() { return data.get("button2_label"); }
    public String getButtonTwoUrl() { return data.get("button2_url"); }
    /** 1 when the message joins the group of getGroupKey. */
    public int getGroup() { return number("group"); }
    /**
     * Only the text is returned; whether the message joins the group depends on getGroup.
     */
    public String getGroupKey() { return data.get("group_key"); }
    public String getGroupMessage() { return data.get("group_message"); }
    public String getTag() { return data.get("tag"); }
    /** "1" makes the notification ongoing, with a sticky action that dismisses it. */
    public String getMakeSticky() { return data.get("sticky"); }
    /**
     * Parsed like the other numbers, so a missing or non-integer priority reads as 0.
     */
    public int getPriority() { return number("priority"); }
    /** The most notifications to keep shown; 0 for no limit. */
    public int getMaxNotification() { return number("max_notification"); }
    /** Seconds until the notification is removed; 0 for never. */
    public int getTtl() { return number("ttl"); }

    /**
     * Null until setIconBitmap is called, so readers check before use.
     */
    public Bitmap getIconBitmap() { return iconBitmap; }
    public void setIconBitmap(Bitmap iconBitmap) { this.iconBitmap = iconBitmap; }
    public Bitmap getImageBitmap() { return imageBitmap; }
    public void setImageBitmap(Bitmap imageBitmap) { this.imageBitmap = imageBitmap; }
}
