/* Stand-in for Google Play Billing (a billing service, not rebuilt): answers unpaid unless a test approves purchases. */
package com.android.billingclient.api;

/**
 * Holds only a product id and one one-time offer price; the store's title, description and
 * formatted price are not kept.
 */
public class ProductDetails {
    private final String productId;
    private final OneTimePurchaseOfferDetails offerDetails;

    public ProductDetails(String productId, long priceAmountMicros, String priceCurrencyCode) {
        this.productId = productId;
        this.offerDetails = new OneTimePurchaseOfferDetails(priceAmountMicros, priceCurrencyCode);
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offerDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
