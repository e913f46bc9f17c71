/* Stand-in for Google Play Billing (a billing service, not rebuilt): answers unpaid unless a test approves purchases. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
