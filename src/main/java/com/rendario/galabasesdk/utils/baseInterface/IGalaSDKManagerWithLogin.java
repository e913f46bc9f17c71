/*
 * A vendor manager that signs the player in; the result reaches the game as
 * gala_base_sdk_login_success or gala_base_sdk_login_fail.
 */
package com.rendario.galabasesdk.utils.baseInterface;

import android.app.Activity;

public interface IGalaSDKManagerWithLogin {
    void sdkLogin(Activity activity, String loginData);

    void sdkLogout();
}
