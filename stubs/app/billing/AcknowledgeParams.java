// Part of the Google Play billing stand-in: the app's name for the billing library's
// acknowledge-purchase parameters, made with a builder that takes the purchase token.
package app.billing;

public final class AcknowledgeParams {
    public final String purchaseToken;

    private AcknowledgeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * A null token builds here, whereas the billing library's builder throws instead.
         */
        public AcknowledgeParams build() {
            return new AcknowledgeParams(purchaseToken);
        }
    }
}
