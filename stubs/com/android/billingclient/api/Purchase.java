/* Stand-in for Google Play Billing (a billing service, not rebuilt): answers unpaid unless a test approves purchases. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a product id, token and account id, and builds its JSON from just these three; unlike Play
 * Billing, the signature is always empty.
 */
public class Purchase {
    final String productId;
    private final String purchaseToken;
    private final String obfuscatedAccountId;

    Purchase(String productId, String purchaseToken, String obfuscatedAccountId) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        try {
            return new JSONObject().put("productId", productId).put("purchaseToken", purchaseToken)
                    .put("obfuscatedAccountId", obfuscatedAccountId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getSignature() {
        return "";
    }

    public String getDeveloperPayload() {
        return "";
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(obfuscatedAccountId);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + getOriginalJson();
    }

    public static final class AccountIdentifiers {
        private final String obfuscatedAccountId;

        AccountIdentifiers(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
        }

        public String getObfuscatedAccountId() {
            return obfuscatedAccountId;
        }
    }
}
