/*
 * A vendor manager that takes payments: it loads the product prices and pays for one product;
 * the results reach the game as gala_base_sdk_init_pay_* and gala_base_sdk_pay_* events.
 */
package com.rendario.galabasesdk.utils.baseInterface;

import android.app.Activity;

public interface IGalaSDKManagerWithPay {
    void sdkInitPay(Activity activity, String productIds);

    void sdkPay(Activity activity, String payData);
}
