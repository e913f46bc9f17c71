/*
 * Set by the host game through GalaBaseSdkManager.setCustomFunctionListener; answers
 * gala_base_custom_function calls.
 */
package com.rendario.galabasesdk.base.interfaces;

import android.app.Activity;

public interface CustomFunctionListener {
    String onCustomFunction(String parameter, Activity activity);
}
