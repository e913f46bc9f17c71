/* Stand-in for Google Play Billing (a billing service, not rebuilt): answers unpaid unless a test approves purchases. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers every call from static in-memory state that all clients share, and posts each callback
 * to the main looper instead of contacting the Play store.
 */
public class BillingClient {
    /** Products the store offers, by product id; empty unless a caller lists some. */
    public static final Map<String, ProductDetails> catalog = new LinkedHashMap<>();
    /** Stays false, so every billing flow ends unpaid; only a test may set it. */
    public static boolean purchasesApproved = false;
    /** Purchases made and not consumed yet. */
    public static final List<Purchase> ownedPurchases = new ArrayList<>();

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Unlike Play Billing, which binds to the store service, this marks the client ready at once
     * and always reports OK, so onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails details = catalog.get(product.productId);
            if (details != null) {
                found.add(details);
            }
        }
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        handler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(code, ready ? "" : "not connected"), found));
    }

    /**
     * Unlike Play Billing, no purchase screen opens, the ready flag is not checked and the
     * returned result is always OK; the real outcome arrives only through the listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        BillingResult result;
        List<Purchase> purchases = null;
        if (!purchasesApproved) {
            result = new BillingResult(BillingResponseCode.USER_CANCELED, "purchase not approved");
        } else if (findOwned(details.getProductId()) != null) {
            result = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "item already owned");
        } else {
            Purchase purchase = new Purchase(details.getProductId(), "token-" + UUID.randomUUID(), params.obfuscatedAccountId);
            ownedPurchases.add(purchase);
            purchases = new ArrayList<>();
            purchases.add(purchase);
            result = new BillingResult(BillingResponseCode.OK, "");
        }
        final List<Purchase> updated = purchases;
        handler.post(() -> listener.onPurchasesUpdated(result, updated));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> copy = new ArrayList<>(ownedPurchases);
        handler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), copy));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase owned = null;
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                owned = purchase;
            }
        }
        int code = owned != null && ownedPurchases.remove(owned) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        handler.post(() -> responseListener.onConsumeResponse(new BillingResult(code, ""), params.purchaseToken));
    }

    private Purchase findOwned(String productId) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.productId.equals(productId)) {
                return purchase;
            }
        }
        return null;
    }
}
