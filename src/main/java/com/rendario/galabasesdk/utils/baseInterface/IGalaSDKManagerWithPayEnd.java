/*
 * A pay manager whose orders stay open until the game ends them, and which can look for paid
 * orders that were never ended.
 */
package com.rendario.galabasesdk.utils.baseInterface;

import android.app.Activity;

public interface IGalaSDKManagerWithPayEnd {
    void sdkPayEndOrder(Activity activity, String endOrder);

    void sdkPayCheck(Activity activity, String productIds);
}
