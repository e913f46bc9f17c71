/* Stand-in for Google Play Billing (a billing service, not rebuilt): answers unpaid unless a test approves purchases. */
package com.android.billingclient.api;

import java.util.List;

/**
 * Keeps only each product's id; setProductType is ignored, while Play Billing uses the type to
 * choose in-app or subscription products.
 */
public class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> products;

        public Builder setProductList(List<Product> products) {
            this.products = products;
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(products);
        }
    }

    public static final class Product {
        final String productId;

        private Product(String productId) {
            this.productId = productId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                return this;
            }

            public Product build() {
                return new Product(productId);
            }
        }
    }
}
