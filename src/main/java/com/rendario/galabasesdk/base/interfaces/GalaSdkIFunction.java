/*
 * A base SDK function the game calls by name through GalaUnityCallSdkHelper: it takes the call's
 * parameter text and the game activity, and returns the reply text, or null.
 */
package com.rendario.galabasesdk.base.interfaces;

import com.rendario.sdkbase.functions.IFunction;

public interface GalaSdkIFunction extends IFunction {
}
