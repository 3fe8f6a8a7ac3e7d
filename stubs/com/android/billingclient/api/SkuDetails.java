// Stand-in for the Google Play billing library's product details, which can't be had here: a()
// gives the product id, b() its type, c() its price and d() its title (the app reads none of
// them back).
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;

    public SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String a() {
        return sku;
    }

    public String b() {
        return type;
    }

    public String c() {
        // Empty, where the library gives the formatted price.
        return "";
    }

    public String d() {
        return sku;
    }
}
