/*
 * A vendor manager that must be set up with the game activity before use.
 */
package com.rendario.galabasesdk.utils.baseInterface;

import android.app.Activity;

public interface IGalaSDKManagerWithInit {
    void sdkInit(Activity activity);
}
