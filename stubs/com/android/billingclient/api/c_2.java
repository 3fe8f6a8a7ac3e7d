// Stand-in for the Google Play billing library's purchase-flow parameters (BillingFlowParams),
// which can't be had here: a() gives the builder, whose b(SkuDetails) sets the product and a()
// builds.
package com.android.billingclient.api;

public final class c_2 {
    public final SkuDetails skuDetails;

    private c_2(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        public Builder b(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public c_2 a() {
            return new c_2(skuDetails);
        }
    }
}
