/*
 * A manager that shares the game's content; the result reaches the game as an event.
 */
package com.rendario.galabasesdk.utils.baseInterface;

import android.app.Activity;

public interface IGalaSDKManagerWithShare {
    void sdkShare(Activity activity, String shareData);
}
