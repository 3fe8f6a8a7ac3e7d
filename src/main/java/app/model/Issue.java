/*
 * Holds one issue's fields as its callers set them, with helpers that parse the price text and
 * pick a cover URL by size. Fields are public and mostly text, so readers parse them where needed.
 */
package app.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One issue (volume) of a title. Serializable, because lists of issues travel as intent extras.
 */
public final class Issue implements Serializable {

    /**
     * Fixed, so issues serialized into extras read back with this class; change it only if the
     * fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    public int volumeId;
    public String volumeName, volumeDescription;
    public String titleId, titleName, description;
    public String title, altTitle, newspaperTitle, code, author;
    /**
     * JSON text of the sizes object ("150", "300", ...) in the v_ key sets, a plain URL in the
     * summary set.
     */
    public String coverImage;
    public String coverImage600, coverUrl;
    public String published;
    /**
     * Decimal text, e.g. "10.00".
     */
    public String price;
    /**
     * Any discount above 0 makes isDiscounted true; discountedPrice is a whole number, unlike
     * price.
     */
    public int discount, discountedPrice;
    public String type;
    /**
     * Viewer format, "pdf" or "epub".
     */
    public String contentType;
    public String marketPrice, marketDeals;
    public int sortOrder;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The price as a number; 0 when it is missing or not a number.
     */
    public double getPrice() {
        // A null price makes parseDouble throw, and that is caught like any other parse error;
        // "10.00" gives 10.0.
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isDiscounted() {
        return discount > 0;
    }

    public double getDiscountedPrice() {
        // Widens the int field; there is no fallback to price here.
        return discountedPrice;
    }

    /**
     * The cover for the given size key, or the cover itself when it is a plain URL.
     */
    public String getImageUrl(String size) {
        try {
            // With coverImage {"150":"a.jpg"} and size "150" this gives "a.jpg"; a size not in the
            // object gives null.
            return new JSONObject(coverImage).optString(size, null);
        } catch (Exception e) {
            // A plain URL is not valid JSON, so the parse throws and the URL comes back whatever
            // size was asked; a null coverImage also ends here and returns null.
            return coverImage;
        }
    }
}
